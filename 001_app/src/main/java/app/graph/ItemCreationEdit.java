/*
 * Graph edit whose addEdit records itself by appending a new ItemEditEntry to the inherited
 * entries list.
 */
package app.graph;

import app.reflect.Graph;

class ItemCreationEdit extends GraphItemEdit {
    ItemCreationEdit(ResultSink sink, Graph graph, int index) {
        super(sink, graph, index);
    }

    void addEdit() {
        entries.add(new ItemEditEntry(this));
    }
}

package app.graph;

import F.D.F.GraphModel;

class ItemCreationEdit extends GraphItemEdit {
    ItemCreationEdit(ResultSink sink, GraphModel graph, int index) {
        super(sink, graph, index);
    }

    /**
     * Adds one entry for this edit to the inherited entries list.
     */
    void addEdit() {
        entries.add(new ItemEditEntry(this));
    }
}

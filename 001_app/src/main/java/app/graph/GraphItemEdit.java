/*
 * Bundles a ResultSink, a Graph and an index with a raw list of entries that starts empty.
 * ItemEditEntry objects refer back to an edit of this type.
 */
package app.graph;

import app.reflect.Graph;

import java.util.ArrayList;
import java.util.List;

class GraphItemEdit {
    final ResultSink sink;
    final Graph graph;
    final int index;
    final List entries = new ArrayList();

    GraphItemEdit(ResultSink sink, Graph graph, int index) {
        this.sink = sink;
        this.graph = graph;
        this.index = index;
    }
}

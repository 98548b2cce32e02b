/*
 * Groups one or two edges of a mutable graph so they can be taken out and put back together. The
 * second edge may be null, and it is removed or reinserted only when its presence in the graph
 * calls for it, so an edge already handled elsewhere is not handled twice.
 */
package app.graph.edges;

import app.reflect.Edge;
import app.base.MutableGraph;

class EdgePair {

    private final Edge first;
    private final Edge second;

    private final MutableGraph graph;

    private EdgePair(MutableGraph graph, Edge first, Edge second) {
        this.first = first;
        this.second = second;
        this.graph = graph;
    }

    void reinsertEdges() {
        graph.reInsertEdge(first);
        if ((second != null) && !graph.containsEdge(second)) {
            graph.reInsertEdge(second);
        }
    }

    void removeEdges() {
        graph.removeEdge(first);
        if ((second != null) && graph.containsEdge(second)) {
            graph.removeEdge(second);
        }
    }

    // package-visible entry point; the last argument is unused
    EdgePair(MutableGraph graph, Edge first, Edge second, EdgePairAccess access) {
        this(graph, first, second);
    }

    static Edge getFirst(EdgePair p) {
        return p.first;
    }
}

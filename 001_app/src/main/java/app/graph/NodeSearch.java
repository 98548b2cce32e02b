/*
 * Holds the shared state of a search over a Graph. It keeps a visited bit set indexed by node
 * index, raw lists of pending edges, skipped entries and collected items, and a node mapping.
 * GroupProbe and NodeProbe read visited, and enqueue appends an edge to pending.
 */
package app.graph;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

class NodeSearch {
    interface Mapping {
        Node lookup(Node node);
    }

    final Graph graph;
    final BitSet visited = new BitSet();
    final List pending = new ArrayList();
    final List skipped = new ArrayList();
    final List items = new ArrayList();
    /**
     * The mapping starts as the identity, so lookup returns its argument until a caller replaces
     * it.
     */
    Mapping mapping = node -> node;
    private final Node origin;
    private final Object startNodes;

    NodeSearch(Graph graph, Node origin, Object startNodes) {
        this.graph = graph;
        this.origin = origin;
        this.startNodes = startNodes;
    }

    void enqueue(Edge edge) {
        pending.add(edge);
    }

    static Node origin(NodeSearch search) {
        return search.origin;
    }

    static Object startNodes(NodeSearch search) {
        return search.startNodes;
    }
}

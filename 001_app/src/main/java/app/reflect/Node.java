/*
 * Graph node holding its graph, its position index and the edges it is the source of.
 */
package app.reflect;

import java.util.ArrayList;
import java.util.List;

public class Node {
    final Graph graph;
    int index;
    final List<Edge> out = new ArrayList<>();

    Node(Graph graph, int index) {
        this.graph = graph;
        this.index = index;
    }

    public int index() {
        return index;
    }

    /**
     * Skips edges removed from the graph, which stay in out until reinsertEdge moves them.
     */
    public EdgeCursor outEdges() {
        List<Edge> present = new ArrayList<>();
        for (Edge e : out) {
            if (graph.containsEdge(e)) present.add(e);
        }
        return new EdgeCursor(present);
    }
}

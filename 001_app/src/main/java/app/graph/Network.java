/*
 * Adapts a LayoutGraph for edge iteration and node positions. edges copies every edge from the
 * graph's cursor into a new list and wraps it in an EdgeIterator. Because the list is a copy,
 * removing edges from the graph later does not change an iterator already handed out. getPosition
 * returns the graph's centre for a node.
 */
package app.graph;

import app.base.EdgeIterator;
import app.geom.Position;
import app.layout.LayoutGraph;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node;

import java.util.ArrayList;
import java.util.List;

public class Network {
    private final LayoutGraph graph;

    public Network(LayoutGraph graph) {
        this.graph = graph;
    }

    public EdgeIterator edges() {
        List<Edge> edges = new ArrayList<>();
        for (EdgeCursor c = graph.edges(); c.ok(); c.next()) edges.add(c.edge());
        return new EdgeIterator(edges);
    }

    public Position getPosition(Node node) {
        return graph.getCenter(node);
    }
}

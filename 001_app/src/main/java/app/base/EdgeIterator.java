package app.base;

import app.reflect.Edge;

import java.util.List;

/**
 * Walks a list of edges: next() reads the edge at the current place, advance() moves on.
 */
public class EdgeIterator {
    private final List<Edge> edges;
    private int pos;

    public EdgeIterator(List<Edge> edges) {
        this.edges = edges;
    }

    public boolean hasNext() {
        return pos < edges.size();
    }

    public Edge next() {
        return edges.get(pos);
    }

    public void advance() {
        pos++;
    }
}

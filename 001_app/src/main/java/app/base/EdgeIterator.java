/*
 * Walks a list of edges by index, with reading and moving kept apart. next returns the edge at the
 * cursor without moving, and advance steps forward, so callers loop as hasNext, next, advance;
 * calling next twice without advance returns the same edge.
 */
package app.base;

import app.reflect.Edge;

import java.util.List;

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

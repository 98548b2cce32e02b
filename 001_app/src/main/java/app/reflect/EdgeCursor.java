/*
 * Index cursor over a fixed edge list. Check ok before reading edge, then call next to advance;
 * hasNext and current are aliases.
 */
package app.reflect;

import java.util.List;

public class EdgeCursor {
    private final List<Edge> edges;
    private int pos;

    public EdgeCursor(List<Edge> edges) {
        this.edges = edges;
    }

    public void toFirst() {
        pos = 0;
    }

    public boolean ok() {
        return pos < edges.size();
    }

    public boolean hasNext() {
        return ok();
    }

    /**
     * Past the end this throws IndexOutOfBoundsException from the list.
     */
    public Edge edge() {
        return edges.get(pos);
    }

    public Edge current() {
        return edge();
    }

    public void next() {
        pos++;
    }
}

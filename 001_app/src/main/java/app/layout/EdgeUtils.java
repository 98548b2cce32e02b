/*
 * Gives an edge a straight or single-bend path between the centers of its end nodes.
 */
package app.layout;

import app.geom.Position;
import app.reflect.Edge;

import java.util.List;

public final class EdgeUtils {
    private EdgeUtils() {
    }

    public static void route(LayoutGraph g, Edge e) {
        Position s = g.getCenter(e.getSource());
        Position t = g.getCenter(e.getTarget());
        // Ends sharing a column or row get a two-point path. Otherwise the path runs horizontally
        // first; for example, (0,0) to (4,3) bends at (4,0).
        if (s.x == t.x || s.y == t.y) {
            g.setPath(e, List.of(s, t));
        } else {
            g.setPath(e, List.of(s, new Position(t.x, s.y), t));
        }
    }
}

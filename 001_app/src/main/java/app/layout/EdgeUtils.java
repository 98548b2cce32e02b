package app.layout;

import app.geom.Position;
import app.reflect.Edge;

import java.util.List;

public final class EdgeUtils {
    private EdgeUtils() {
    }

    /**
     * Routes the edge orthogonally: from the source centre horizontally to the target's x, then
     * vertically to the target centre. Aligned ends give a straight line without a bend.
     */
    public static void route(LayoutGraph g, Edge e) {
        Position s = g.getCenter(e.getSource());
        Position t = g.getCenter(e.getTarget());
        if (s.x == t.x || s.y == t.y) {
            g.setPath(e, List.of(s, t));
        } else {
            g.setPath(e, List.of(s, new Position(t.x, s.y), t));
        }
    }
}

/*
 * Resets every edge to a straight two-point path between its end node centers, replacing any bends
 * set earlier.
 */
package app.layout.routing.edges;

import app.geom.Position;
import app.layout.LayoutGraph;
import app.reflect.Edge;
import app.reflect.EdgeCursor;

import java.util.List;

public class EdgeRouting {
    public void doLayout(LayoutGraph g) {
        for (EdgeCursor c = g.edges(); c.ok(); c.next()) {
            Edge e = c.edge();
            // A node without a set center counts as (0,0).
            Position s = g.getCenter(e.getSource());
            Position t = g.getCenter(e.getTarget());
            g.setPath(e, List.of(s, t));
        }
    }
}

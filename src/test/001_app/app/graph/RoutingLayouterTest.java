/*
 * Checks that RoutingLayouter lets its EdgeRouting route every edge and then re-routes the edges
 * marked ROUTED in the EDGE_TYPES map, adding a bend only where the ends are not aligned. It also
 * expects no LISTENER entry left on the graph and the node order kept.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import app.geom.Position;
import app.layout.LayoutGraph;
import app.layout.routing.edges.EdgeRouting;
import app.reflect.Edge;
import app.reflect.EdgeMap;
import app.reflect.Node;
import org.junit.jupiter.api.Test;

class RoutingLayouterTest {
    /**
     * Renders an edge's path as its points in order, e.g. "(0.0, 0.0)(100.0, 0.0)" for a straight
     * two-point path.
     */
    private static String path(LayoutGraph g, Edge e) {
        StringBuilder sb = new StringBuilder();
        for (Position p : g.getPath(e)) sb.append("(").append(p.x).append(", ").append(p.y).append(")");
        return sb.toString();
    }

    @Test
    void routesAllEdgesThenReroutesTheMarkedOnes() {
        LayoutGraph g = new LayoutGraph();
        Node a = g.createNode(), b = g.createNode(), c = g.createNode();
        g.setCenter(a, 0, 0);
        g.setCenter(b, 100, 50);
        g.setCenter(c, 100, 0);
        Edge ab = g.createEdge(a, b);
        Edge ac = g.createEdge(a, c);
        Edge cb = g.createEdge(c, b);
        // Only ab and cb are marked, so ac keeps whatever the router produced.
        EdgeMap types = new EdgeMap();
        types.set(ab, GraphKeys.ROUTED);
        types.set(cb, GraphKeys.ROUTED);
        g.put(GraphKeys.EDGE_TYPES, types);

        RoutingLayouter layouter = new RoutingLayouter(new EdgeRouting());
        assertTrue(layouter.canLayout(g));
        layouter.doLayout(g);

        // From (0, 0) to (100, 50) both x and y differ, so one bend at (100, 0) splits the path
        // into a horizontal and a vertical leg.
        assertEquals("(0.0, 0.0)(100.0, 0.0)(100.0, 50.0)", path(g, ab));   // re-routed with a bend
        assertEquals("(0.0, 0.0)(100.0, 0.0)", path(g, ac));                 // straight from the router
        assertEquals("(100.0, 0.0)(100.0, 50.0)", path(g, cb));              // aligned: no bend needed
        assertNull(g.get(GraphKeys.LISTENER));
        assertEquals(List.of(a, b, c), g.getNodes());
    }
}

/*
 * Runs an edge router over a layout graph, then reroutes each edge whose entry in the graph's
 * edge-type map is ROUTED. While the router runs, a LayoutListener built from that map is stored
 * on the graph under LISTENER, and it is removed right after. canLayout accepts every graph.
 */
package app.graph;

import app.layout.EdgeUtils;
import app.layout.LayoutAlgorithm;
import app.layout.LayoutGraph;
import app.layout.routing.edges.EdgeRouting;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeMap;

class RoutingLayouter implements LayoutAlgorithm {
    private final EdgeRouting router;

    RoutingLayouter(EdgeRouting router) {
        this.router = router;
    }

    public boolean canLayout(LayoutGraph g) {
        return true;
    }

    public void doLayout(LayoutGraph g) {
        boolean ready = GraphItem.ready;

        // The same edge-type map is handed to the listener and read again after routing.
        EdgeMap edgetypes = g.get(GraphKeys.EDGE_TYPES);

        g.put(GraphKeys.LISTENER, new LayoutListener(this, edgetypes));
        router.doLayout(g);
        g.remove(GraphKeys.LISTENER);

        EdgeCursor edges = g.edges();

        while (edges.hasNext()) {
            Edge e = edges.current();

            // The entry is compared with ROUTED by identity.
            if (edgetypes.get(e) == GraphKeys.ROUTED) {
                EdgeUtils.route(g, e);
            }

            // The cursor moves on only after the current edge is handled, so the loop starts with
            // the first edge.
            edges.next();

            if (ready) break;
        }
    }
}

package app.graph;

/**
 * Keys of the values a layout graph carries, and the edge type that asks for re-routing.
 */
final class GraphKeys {
    static final Object EDGE_TYPES = "GraphKeys.EDGE_TYPES";
    static final Object LISTENER = "GraphKeys.LISTENER";
    static final Object ROUTED = "GraphKeys.ROUTED";

    private GraphKeys() {
    }
}

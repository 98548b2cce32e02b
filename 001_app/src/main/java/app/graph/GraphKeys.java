/*
 * Defines three distinct string constants used as lookup keys; each string spells out its own
 * constant's name.
 */
package app.graph;

final class GraphKeys {
    static final Object EDGE_TYPES = "GraphKeys.EDGE_TYPES";
    static final Object LISTENER = "GraphKeys.LISTENER";
    static final Object ROUTED = "GraphKeys.ROUTED";

    private GraphKeys() {
    }
}

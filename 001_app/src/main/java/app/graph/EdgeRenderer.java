package app.graph;

import java.awt.geom.Line2D;

/**
 * Holds the line of an edge, from the source end to the target end.
 */
class EdgeRenderer {
    private final Line2D edge;

    EdgeRenderer(Line2D edge) {
        this.edge = edge;
    }

    static Line2D edge(EdgeRenderer renderer) {
        return renderer.edge;
    }
}

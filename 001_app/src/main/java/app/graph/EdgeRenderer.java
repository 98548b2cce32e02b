/*
 * Wraps one Line2D, which is read back through the static edge accessor rather than an instance
 * getter.
 */
package app.graph;

import java.awt.geom.Line2D;

class EdgeRenderer {
    private final Line2D edge;

    EdgeRenderer(Line2D edge) {
        this.edge = edge;
    }

    static Line2D edge(EdgeRenderer renderer) {
        return renderer.edge;
    }
}

/*
 * Offsets coordinates from an origin taken from a Line2D. view takes the line's first point as the
 * origin and local takes its second. x and y add a delta to that origin; with origin (5,2), x(3)
 * gives 8 and y(-1) gives 1.
 */
package app.graph;

import java.awt.geom.Line2D;

final class ViewTransform {
    private final double originX;
    private final double originY;

    private ViewTransform(double originX, double originY) {
        this.originX = originX;
        this.originY = originY;
    }

    static ViewTransform view(Line2D edge) {
        return new ViewTransform(edge.getX1(), edge.getY1());
    }

    static ViewTransform local(Line2D edge) {
        return new ViewTransform(edge.getX2(), edge.getY2());
    }

    double x(double dx) {
        return originX + dx;
    }

    double y(double dy) {
        return originY + dy;
    }
}

/*
 * Holds a rendered image together with the area it covers, an arc value, an animated flag, and a
 * mutable zoom that starts at 1.0. The constructor is private, so instances come only from create.
 */
package app.graph;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

class Snapshot {
    final BufferedImage image;
    final Rectangle area;
    final int arc;
    final boolean animated;
    private double zoom = 1.0;

    private Snapshot(BufferedImage image, Rectangle area, int arc, boolean animated) {
        this.image = image;
        this.area = area;
        this.arc = arc;
        this.animated = animated;
    }

    static Snapshot create(BufferedImage image, Rectangle area, int arc, boolean animated) {
        return new Snapshot(image, area, arc, animated);
    }

    void setZoom(double zoom) {
        this.zoom = zoom;
    }

    double getZoom() {
        return zoom;
    }
}

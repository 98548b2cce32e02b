/*
 * Renders a GraphElement into a new ARGB image that covers a given area. The context parameter is
 * not read.
 */
package app.graph;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

final class SnapshotFactory {
    private SnapshotFactory() {
    }

    static BufferedImage createSnapshot(GraphElement element, Rectangle area, LayoutContext context) {
        // Each side is clamped to at least 1 because BufferedImage rejects sizes of zero or less;
        // an empty 0x5 area yields a 1x5 image.
        BufferedImage image = new BufferedImage(Math.max(1, area.width), Math.max(1, area.height), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // Translating by the negated origin maps the area's top-left corner to pixel (0,0). For an
        // area at (100,50), a point at (110,60) lands on pixel (10,10).
        g.translate(-area.x, -area.y);
        element.paint(g);
        // The Graphics is disposed once painting ends; the returned image keeps the pixels.
        g.dispose();
        return image;
    }
}

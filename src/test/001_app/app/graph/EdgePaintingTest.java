/*
 * Checks painting with real AWT images. It covers an edge line painter's bounds, how its offset
 * shifts them and which pixels it colours, as well as the arrow icon's size and the colours it
 * draws for two directions.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class EdgePaintingTest {
    /**
     * TYPE_INT_RGB has no alpha, so untouched pixels would read as black; filling with white first
     * lets the test tell painted black pixels from untouched ones.
     */
    private static BufferedImage white(int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, w, h);
        g.dispose();
        return img;
    }

    @Test
    void edgeLineIsPaintedInsideItsBounds() {
        EdgeLinePainter painter = new EdgeLinePainter(new EdgeRenderer(new Line2D.Double(10, 20, 40, 5)), 0, 0);
        // The line spans x 10..40 and y 5..20; the expected rectangle pads that by 5 on each side,
        // e.g. x 10 - 5 = 5 and width 30 + 10 = 40, y 5 - 5 = 0 and height 15 + 10 = 25.
        assertEquals(new Rectangle(5, 0, 40, 25), painter.getBounds());

        BufferedImage img = white(60, 40);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.black);
        painter.paint(g);
        g.dispose();
        // The line's midpoint is (25, 12.5), so pixel (25, 12) must be covered by the stroke,
        // while (50, 30) lies outside the bounds and must stay white.
        assertEquals(Color.black.getRGB(), img.getRGB(25, 12));
        assertEquals(Color.white.getRGB(), img.getRGB(50, 30));

        // the offset moves both ends
        EdgeLinePainter shifted = new EdgeLinePainter(new EdgeRenderer(new Line2D.Double(10, 20, 40, 5)), 5, 10);
        // The expected rectangle is the unshifted one moved by the offset: x 5 + 5 = 10, y 0 + 10
        // = 10, size unchanged.
        assertEquals(new Rectangle(10, 10, 40, 25), shifted.getBounds());
    }

    @Test
    void arrowIconsPointTheirWay() {
        ArrowIcon right = new ArrowIcon(null, (byte)4);
        ArrowIcon up = new ArrowIcon(null, (byte)1);
        assertEquals(16, right.getIconWidth());
        assertEquals(16, right.getIconHeight());

        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        right.paintIcon(null, g, 0, 0);
        g.dispose();
        assertEquals(0, img.getRGB(0, 0));                        // frame left unpainted
        // The right arrow is expected to leave white at (12, 4) and black at (6, 8); the up arrow
        // below is checked for black at (8, 10) and white at (3, 4).
        assertEquals(Color.white.getRGB(), img.getRGB(12, 4));
        assertEquals(Color.black.getRGB(), img.getRGB(6, 8));

        // A fresh transparent image keeps the right arrow's pixels out of the up arrow's checks.
        img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        g = img.createGraphics();
        up.paintIcon(null, g, 0, 0);
        g.dispose();
        assertEquals(Color.black.getRGB(), img.getRGB(8, 10));
        assertEquals(Color.white.getRGB(), img.getRGB(3, 4));
    }
}

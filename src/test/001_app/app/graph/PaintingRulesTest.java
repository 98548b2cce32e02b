/*
 * Checks how node and guide-line painters compute bounds and what they draw. A NodePainter is
 * expected to cover the union of its renderers around the node moved by its offset, and to be
 * empty with no renderers or when hidden. A LineRealizer painter reaches from its position toward
 * the box centre along one axis.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import app.geom.Position;
import org.junit.jupiter.api.Test;

class PaintingRulesTest {
    @Test
    void nodeBoundsAreTheUnionOfItsRenderersAtTheOffsetLocation() {
        NodeView view = new NodeView(new Position(100, 40), 30, 20);
        view.setOffset(5, -2);
        view.setBackground(Color.red);
        NodePainter painter = new NodePainter(view);
        assertEquals(new Rectangle(0, 0, -1, -1), painter.getBounds());   // no renderer yet

        NodeView.renderers(view).add(new NodeRenderer(1, null));
        NodeView.renderers(view).add(new NodeRenderer(4, new RenderOptions()));
        // The expected rectangle is the 30 by 20 box at (100 + 5, 40 - 2) = (105, 38) grown by 2
        // on every side: 34 by 24 at (103, 36).
        assertEquals(new Rectangle(103, 36, 34, 24), painter.getBounds());

        BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        painter.paint(g);
        // (120, 48) is inside the node and shows the red background, (105, 48) on its left edge is
        // expected black, and (100, 40) outside the bounds stays transparent.
        assertEquals(Color.red.getRGB(), img.getRGB(120, 48));
        assertEquals(Color.black.getRGB(), img.getRGB(105, 48));
        assertEquals(0, img.getRGB(100, 40));

        // Hiding the node and switching to blue checks that a hidden painter draws nothing over
        // the earlier red.
        view.setVisible(false);
        view.setBackground(Color.blue);
        painter.paint(g);
        assertEquals(Color.blue, g.getColor());          // colour set even though nothing is painted
        assertEquals(Color.red.getRGB(), img.getRGB(120, 48));
        assertEquals(new Rectangle(0, 0, -1, -1), painter.getBounds());
        g.dispose();
    }

    @Test
    void guideLineBoundsReachTowardsTheBoxCentre() {
        Rectangle2D box = new Rectangle2D.Double(50, 0, 100, 300);   // centre (100, 150)
        Position at = new Position(10, 50);
        // directions 1 and 2 move x only, 4 and 8 y only
        assertEquals(new Rectangle(-12, 28, 134, 44), new LineRealizer((byte)0, (byte)1, at, null, 0).createPainter(box).getBounds());
        assertEquals(new Rectangle(-12, 28, 44, 144), new LineRealizer((byte)0, (byte)8, at, null, 0).createPainter(box).getBounds());
        // any other direction goes by orientation: 0 moves x, others y
        assertEquals(new Rectangle(-12, 28, 134, 44), new LineRealizer((byte)0, (byte)0, at, null, 0).createPainter(box).getBounds());
        // The longer constructor with orientation 1 is expected to give the same vertical extent
        // as direction 8.
        assertEquals(new Rectangle(-12, 28, 44, 144), new LineRealizer((byte)1, (byte)0, at, 0, 1, null, 0).createPainter(box).getBounds());

        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.black);
        // Translating by 20 moves world x -5 to pixel 15, so the overhang before the start still
        // lands on the image.
        g.translate(20, 0);
        new LineRealizer((byte)0, (byte)1, at, null, 0).createPainter(box).paint(g);
        g.dispose();
        assertEquals(Color.black.getRGB(), img.getRGB(20 - 5, 50));     // overhang past the start (10 - 20)
        assertEquals(Color.black.getRGB(), img.getRGB(20 + 115, 50));   // and past the end
        // World x 125 is 25 past the end at 100 and must stay transparent, while 115, 15 past, is
        // painted.
        assertEquals(0, img.getRGB(20 + 125, 50));
    }
}

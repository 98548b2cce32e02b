/*
 * Checks that a PathShape built as a 10 by 10 square answers point and rectangle containment and
 * intersection queries and reports its bounds. It also checks that a path left unclosed is still
 * treated as filled.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HitTestTest {
    @Test
    void closedPathIsHitInsideOnly() {
        PathShape square = new PathShape();
        square.moveTo(0, 0);
        square.lineTo(10, 0);
        square.lineTo(10, 10);
        square.lineTo(0, 10);
        square.closePath();

        assertTrue(square.contains(5, 5));
        assertFalse(square.contains(15, 5));
        // The 5 by 5 rectangle at (8, 8) reaches 13, 13 and overlaps the square's corner; the one
        // at (11, 11) lies wholly outside.
        assertTrue(square.intersects(8, 8, 5, 5));
        assertFalse(square.intersects(11, 11, 5, 5));
        assertTrue(square.contains(new java.awt.geom.Rectangle2D.Double(2, 2, 3, 3)));
        assertEquals(new java.awt.Rectangle(0, 0, 10, 10), square.getBounds());

        // an open path counts as closed, as in the Area that the other tests build
        PathShape open = new PathShape();
        open.moveTo(0, 0);
        open.lineTo(10, 0);
        open.lineTo(10, 10);
        // (8, 2) lies inside the triangle (0, 0), (10, 0), (10, 10) that the implied closing line
        // forms, since there y is below x.
        assertTrue(open.contains(8, 2));
    }
}

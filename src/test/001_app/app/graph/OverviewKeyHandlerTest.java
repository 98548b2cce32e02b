/*
 * Checks that key presses on an Overview change its GraphView's zoom and centre only after the
 * Overview.AllowKeyboardNavigation client property is set, and that unrelated keys change nothing.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class OverviewKeyHandlerTest {
    /**
     * Builds a key-pressed event from the overview with no modifiers and no character, so only the
     * key code differs between presses.
     */
    private static KeyEvent key(Overview o, int code) {
        return new KeyEvent(o, KeyEvent.KEY_PRESSED, 0L, 0, code, KeyEvent.CHAR_UNDEFINED);
    }

    @Test
    void keysZoomAndMoveOnlyWhenAllowed() {
        GraphView view = new GraphView();
        view.setSize(400, 300);
        view.setZoom(2.0);
        view.setCenter(100, 100);
        Overview overview = new Overview(view);
        OverviewKeyHandler handler = new OverviewKeyHandler(overview);

        handler.keyPressed(key(overview, KeyEvent.VK_ADD));
        // Without the client property the plus key leaves the zoom at 2.0.
        assertEquals(2.0, view.getZoom());

        overview.putClientProperty("Overview.AllowKeyboardNavigation", Boolean.TRUE);
        handler.keyPressed(key(overview, KeyEvent.VK_ADD));
        // Plus takes the zoom from 2.0 to 2.5, and minus returns it to 2.0 before the move checks.
        assertEquals(2.5, view.getZoom());
        handler.keyPressed(key(overview, KeyEvent.VK_SUBTRACT));
        assertEquals(2.0, view.getZoom());

        // half the visible size in world units: 400 / 2 / 2 = 100 and 300 / 2 / 2 = 75
        handler.keyPressed(key(overview, KeyEvent.VK_LEFT));
        // At zoom 2.0, left moves x from 100 by 100 to 0, and down then moves y from 100 by 75 to
        // 175.
        assertEquals(0.0, view.getCenter().getX());
        handler.keyPressed(key(overview, KeyEvent.VK_DOWN));
        assertEquals(175.0, view.getCenter().getY());
        handler.keyPressed(key(overview, KeyEvent.VK_RIGHT));
        handler.keyPressed(key(overview, KeyEvent.VK_UP));
        // Right and up undo the two moves, returning the centre to (100, 100).
        assertEquals(new java.awt.geom.Point2D.Double(100, 100), view.getCenter());

        // A key with no navigation role leaves the centre where it was.
        handler.keyPressed(key(overview, KeyEvent.VK_A));
        assertEquals(new java.awt.geom.Point2D.Double(100, 100), view.getCenter());
    }
}

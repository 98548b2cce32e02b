/*
 * Lets the keyboard zoom and pan the overview's canvas, but only while the view's client property
 * Overview.AllowKeyboardNavigation holds Boolean.TRUE. Only key presses act; typed and released
 * events are ignored.
 */
package app.graph;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Point2D;

/*
 * Helper class to navigate through the overview window.
 */
class OverviewKeyHandler
implements KeyListener {

    private final Overview view;

    OverviewKeyHandler(final Overview instance) {
        super();
        view = instance;
    }

    public void keyTyped(final KeyEvent e) {
    }

    public void keyReleased(final KeyEvent e) {
    }

    public void keyPressed(final KeyEvent e) {
        // Any other value, including an unset property, turns keyboard navigation off.
        if (! Boolean.TRUE.equals(view.getClientProperty("Overview.AllowKeyboardNavigation")))
            return;
        switch(e.getKeyCode()) {
        // Each press scales the zoom by 5/4, so from zoom 2 the plus key gives 2.5 and the minus
        // key gives 1.6. updateView is called after setZoom to apply the new zoom.
        case KeyEvent.VK_ADD: view.canvas.setZoom(view.canvas.getZoom()*(5D/4D)); view.canvas.updateView(); break;
        case KeyEvent.VK_SUBTRACT: view.canvas.setZoom(view.canvas.getZoom()/(5D/4D)); view.canvas.updateView(); break;
        // Arrow keys move the focus by half the visible width or height, converted to canvas units
        // by dividing by the zoom. For example, an 800-pixel-wide view at zoom 2 shifts the center
        // by 200 units.
        case KeyEvent.VK_LEFT: {
            final Point2D center = view.canvas.getCenter();
            view.focusOn(center.getX()-0.5D*view.canvas.getViewSize().getWidth()/view.canvas.getZoom(),
            center.getY(), 0.5D); break;
        }
        case KeyEvent.VK_RIGHT: {
            final Point2D center = view.canvas.getCenter();
            view.focusOn(center.getX()+0.5D*view.canvas.getViewSize().getWidth()/view.canvas.getZoom(),
            center.getY(), 0.5D); break;
        }
        case KeyEvent.VK_UP: {
            final Point2D center = view.canvas.getCenter();
            view.focusOn(center.getX(),
            center.getY()-0.5D*view.canvas.getViewSize().getHeight()/view.canvas.getZoom(), 0.5D); break;
        }
        case KeyEvent.VK_DOWN: {
            final Point2D center = view.canvas.getCenter();
            view.focusOn(center.getX(),
            center.getY()+0.5D*view.canvas.getViewSize().getHeight()/view.canvas.getZoom(), 0.5D); break;
        }
        }
    }
}

/*
 * Painter that draws at most one GraphItem, set through setSelected, through the renderer fetched
 * from its HandleOverlay on every call.
 */
package app.graph;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class HandlePainter implements Painter {
    private GraphItem selected;
    private final HandleOverlay owner;

    HandlePainter(HandleOverlay owner) {
        this.owner = owner;
    }

    public Rectangle getBounds() {
        // With nothing selected, width and height of -1 give an empty rectangle, which
        // Rectangle.union treats as absent.
        return this.selected == null ? new Rectangle(0, 0, -1, -1) : HandleOverlay.getRenderer(this.owner).getItemBounds(this.selected);
    }

    public void paint(Graphics2D g) {
        if (this.selected != null) {
            HandleOverlay.getRenderer(this.owner).paintItem(g, this.selected);
        }

    }

    void setSelected(GraphItem item) {
        this.selected = item;
    }
}

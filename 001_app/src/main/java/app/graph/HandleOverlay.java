/*
 * Holds an ItemRenderer, a callback that reports a GraphItem's bounds and paints it. The renderer
 * is read back through the static getRenderer accessor.
 */
package app.graph;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class HandleOverlay {
    interface ItemRenderer {
        Rectangle getItemBounds(GraphItem item);

        void paintItem(Graphics2D g, GraphItem item);
    }

    private final ItemRenderer renderer;

    HandleOverlay(ItemRenderer renderer) {
        this.renderer = renderer;
    }

    static ItemRenderer getRenderer(HandleOverlay overlay) {
        return overlay.renderer;
    }
}

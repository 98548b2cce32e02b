/*
 * Paints a node view by letting each of its renderers draw at the view's location shifted by the
 * view's offset, and computes the node's bounds from the bounds of those renderers. A view that is
 * invisible, or that has no renderer list, draws nothing and reports an empty box.
 */
package app.graph;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import app.geom.Position;
import app.geom.Rectangles;

class NodePainter implements Painter {
    private final NodeView view;

    NodePainter(NodeView view) {
        this.view = view;
    }

    @Override
    public void paint(Graphics2D g) {
        boolean ready = GraphItem.ready;

        // The background colour is set before the visibility check, so it stays on the Graphics
        // even when nothing is drawn.
        g.setColor(NodeView.background(view));

        if (NodeView.renderers(view) == null || !NodeView.isVisible(view)) return;

        // Every renderer gets the same shifted position; e.g. location (100,50) with offset (5,-3)
        // gives (105,47).
        Position location = new Position(NodeView.location(view).x + NodeView.offsetX(view), NodeView.location(view).y + NodeView.offsetY(view));

        for (int i = 0; i < NodeView.renderers(view).size(); i++) {
            NodeRenderer renderer = (NodeRenderer)NodeView.renderers(view).get(i);

            renderer.createPainter(view, location).paint(g);

            if (ready) break;
        }
    }

    @Override
    public Rectangle getBounds() {
        boolean ready = GraphItem.ready;

        // A width and height of -1 mark the rectangle as empty, and this is what is returned for
        // an invisible view or a view with no renderers.
        Rectangle bounds = new Rectangle(0, 0, -1, -1);

        if (NodeView.renderers(view) != null && NodeView.isVisible(view)) {
            Position location = new Position(NodeView.location(view).x + NodeView.offsetX(view), NodeView.location(view).y + NodeView.offsetY(view));

            for (int i = 0; i < NodeView.renderers(view).size(); i++) {
                NodeRenderer renderer = (NodeRenderer)NodeView.renderers(view).get(i);
                Rectangle r = renderer.createPainter(view, location).getBounds();

                if (ready) {
                    bounds = r;

                    break;
                }

                Rectangles.union(r, bounds, bounds);

                if (ready) break;
            }
        }

        return bounds;
    }
}

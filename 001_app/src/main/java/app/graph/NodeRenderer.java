/*
 * Builds Painters that draw a node view as a filled box with an outline of fixed width. The
 * outline colour comes from RenderOptions.
 */
package app.graph;

import app.geom.Position;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class NodeRenderer {
    private final double lineWidth;
    private final RenderOptions options;

    NodeRenderer(double lineWidth, RenderOptions options) {
        this.lineWidth = lineWidth;
        this.options = options;
    }

    Painter createPainter(NodeView view, Position location) {
        // The box's top-left corner is the given location and its size comes from the view; the
        // view's own location and offset are not read here.
        Rectangle2D box = new Rectangle2D.Double(location.x, location.y, NodeView.width(view), NodeView.height(view));
        return new Painter() {
            public void paint(Graphics2D g) {
                // Fills with the Graphics' current colour, then switches to the outline colour,
                // which is black when there are no options. The fill colour is restored
                // afterwards, so the caller's colour is unchanged.
                g.fill(box);
                Color fill = g.getColor();
                g.setColor(options == null ? Color.black : options.lineColor);
                g.setStroke(new BasicStroke((float)lineWidth));
                g.draw(box);
                g.setColor(fill);
            }

            public Rectangle getBounds() {
                Rectangle bounds = box.getBounds();
                // Half of the stroke lies outside the box, so the bounds grow by half the width,
                // rounded up, on every side. For example, lineWidth 3 grows by ceil(1.5) = 2,
                // turning a 10x10 box at integer coordinates into 14x14.
                int grow = (int)Math.ceil(lineWidth / 2);
                bounds.grow(grow, grow);
                return bounds;
            }
        };
    }
}

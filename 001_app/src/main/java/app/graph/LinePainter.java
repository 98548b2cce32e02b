/*
 * Painter bound to one LineRealizer and one box; paint and getBounds both forward to the realizer,
 * passing the stored rectangle as it stands at call time.
 */
package app.graph;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class LinePainter implements Painter {
    private final Rectangle2D rect;
    private final LineRealizer realizer;

    LinePainter(LineRealizer realizer, Rectangle2D rect) {
        this.realizer = realizer;
        this.rect = rect;
    }

    public void paint(Graphics2D g) {
        this.realizer.paintLines(g, this.rect);
    }

    public Rectangle getBounds() {
        return this.realizer.calculateBounds(this.rect);
    }
}

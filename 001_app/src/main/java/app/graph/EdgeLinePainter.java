/*
 * Draws a highlighted straight segment for an edge between two points built from the same offset
 * (dx, dy), one mapped through the edge's view transform and one through its local transform. It
 * also reports a padded box around that segment.
 */
package app.graph;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class EdgeLinePainter implements Painter {
    private final EdgeRenderer edgeRenderer;

    private final double dx;
    private final double dy;


    EdgeLinePainter(EdgeRenderer edgeRenderer, double dx, double dy) {
        this.edgeRenderer = edgeRenderer;

        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public void paint(Graphics2D g) {
        double tx = ViewTransform.local(EdgeRenderer.edge(this.edgeRenderer)).x(this.dx);
        double ty = ViewTransform.local(EdgeRenderer.edge(this.edgeRenderer)).y(this.dy);

        // The highlight stroke is used for this one segment and the normal stroke is set again
        // afterwards, so later painting with the same Graphics gets the normal stroke.
        g.setStroke(StrokeStyles.HIGHLIGHT);

        g.draw(new Line2D.Double(ViewTransform.view(EdgeRenderer.edge(this.edgeRenderer)).x(this.dx), ViewTransform.view(EdgeRenderer.edge(this.edgeRenderer)).y(this.dy), tx, ty));
        g.setStroke(StrokeStyles.NORMAL);
    }

    @Override
    public Rectangle getBounds() {
        double localX = ViewTransform.local(EdgeRenderer.edge(this.edgeRenderer)).x(this.dx);
        double localY = ViewTransform.local(EdgeRenderer.edge(this.edgeRenderer)).y(this.dy);

        Rectangle2D.Double rect = new Rectangle2D.Double(localX, localY, 0, 0);

        rect.add(ViewTransform.view(EdgeRenderer.edge(this.edgeRenderer)).x(this.dx), ViewTransform.view(EdgeRenderer.edge(this.edgeRenderer)).y(this.dy));

        Rectangle bounds = rect.getBounds();

        // Grows the box by five pixels on every side; e.g. ends at (10,20) and (30,25) give 10,20
        // sized 20x5, which grows to 5,15 sized 30x15.
        bounds.grow(5, 5);

        return bounds;
    }
}

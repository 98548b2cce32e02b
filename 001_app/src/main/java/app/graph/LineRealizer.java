/*
 * Guide line that paints itself toward a box: createPainter wraps it in a LinePainter, whose calls
 * come back to calculateBounds and paintLines. Both methods start at getLocation and choose the
 * far end the same way, so a change to one must be mirrored in the other.
 */
package app.graph;

import app.geom.Position;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class LineRealizer extends GuideLine implements PainterProvider {
    LineRealizer(byte type, byte side, Position point, double start, double end, Object owner, double distance) {
        super(type, side, point, start, end, owner, distance);
    }

    LineRealizer(byte type, byte side, Position point, Object owner, double distance) {
        super(type, side, point, owner, distance);
    }

    public Painter createPainter(Rectangle2D box) {
        return new LinePainter(this, box);
    }

    /**
     * Directions 1 and 2 move only x to the box center and 4 and 8 move only y; any other
     * direction moves x when orientation is 0 and y otherwise. With GraphItem.controlFlag set,
     * cases 4, 8 and the default move both. Example: location (10, 50), box center (110, 80),
     * direction 1 spans (10, 50) to (110, 50), and growing it gives x -12, y 28, width 144, height
     * 44.
     */
    protected Rectangle calculateBounds(Rectangle2D box) {
        boolean flag = GraphItem.controlFlag;
        double startX = getLocation().x;
        double endX = startX;
        double startY = getLocation().y;
        double endY = startY;
        switch(getDirection()) {
            case 1:
            case 2:
                endX = box.getCenterX();
                break;
            case 4:
            case 8:
                endY = box.getCenterY();
                if (flag) {
                    endX = box.getCenterX();
                }
                break;
            default:
                if (getOrientation() == 0) {
                    endX = box.getCenterX();
                    if (!flag) {
                        break;
                    }
                }

                endY = box.getCenterY();
                if (flag) {
                    endY = box.getCenterY();
                    endX = box.getCenterX();
                }
                break;
        }

        Rectangle bounds = new Rectangle((int)startX, (int)startY, 0, 0);
        bounds.add(endX, endY);
        // 22 on each side covers the 20-unit overhang that paintLines draws past each end.
        bounds.grow(22, 22);
        return bounds;
    }

    /**
     * Uses the same end choice as calculateBounds plus a horizontal flag. A horizontal result
     * draws from 20 before the smaller x to 20 past the larger, running from startY to endY. With
     * the flag clear, it then marks both ends and returns. Otherwise a line from startX to endX
     * runs from 20 before the smaller y to 20 past the larger. With the flag set, a horizontal
     * result gets both lines.
     */
    protected void paintLines(Graphics2D g, Rectangle2D box) {
        boolean flag = GraphItem.controlFlag;
        boolean horizontal;
        double startX = getLocation().x;
        double startY = getLocation().y;
        double endX = startX;
        double endY = startY;
        switch(getDirection()) {
            case 1:
            case 2:
                horizontal = true;
                endX = box.getCenterX();
                break;
            case 4:
            case 8:
                endY = box.getCenterY();
                horizontal = false;
                if (flag) {
                    horizontal = true;
                    endX = box.getCenterX();
                }
                break;
            default:
                if (getOrientation() == 0) {
                    endX = box.getCenterX();
                    horizontal = true;
                    if (!flag) {
                        break;
                    }
                }

                endY = box.getCenterY();
                horizontal = false;
                if (flag) {
                    endY = box.getCenterY();
                    horizontal = true;
                    endX = box.getCenterX();
                }
                break;
        }

        if (horizontal) {
            double left = Math.min(startX, endX) - 20.0D;
            double right = Math.max(startX, endX) + 20.0D;
            Line2D line = new java.awt.geom.Line2D.Double(left, startY, right, endY);
            g.draw(line);
            if (!flag) {
                paintEndPoint(g, startX, startY);
                paintEndPoint(g, endX, endY);
                return;
            }
        }

        g.draw(new Line2D.Double(startX, Math.min(startY, endY) - 20.0D, endX, Math.max(startY, endY) + 20.0D));
        paintEndPoint(g, startX, startY);
        paintEndPoint(g, endX, endY);
    }
}

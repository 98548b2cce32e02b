/*
 * Paints a 16-by-16 arrow icon: a white 14-by-14 square inset by one pixel, with a black
 * antialiased triangle drawn over it that points the way the direction code says. All painting
 * goes to a copy of the caller's Graphics, so the colour and rendering hint set here do not carry
 * back to the component.
 */
package app.graph;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * Each instance keeps one direction code for its whole life, and both size getters report 16,
 * which matches the area paintIcon covers.
 */
class ArrowIcon implements Icon {
    private final byte direction;

    private final ArrowIconFactory factory;

    ArrowIcon(ArrowIconFactory factory, byte direction) {
        this.factory = factory;
        this.direction = direction;
    }

    @Override
    public void paintIcon(Component component, Graphics gc, int x, int y) {
        boolean ready = GraphItem.ready;

        // A copy is taken because the colour and the antialiasing hint are changed below; each
        // branch disposes this copy once it has filled its triangle.
        Graphics g = gc.create();

        g.setColor(Color.white);
        // The white square spans x+1 to x+15, which leaves a one-pixel margin inside the 16-pixel
        // icon.
        g.fillRect(x + 1, y + 1, 14, 14);

        g.setColor(Color.black);

        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        Polygon polygon = new Polygon();

        // Codes 4, 2 and 8 give right, down and left; any other value draws the upward arrow.
        switch (direction) {
            default: {
                // pointing up
                polygon.addPoint(x + 4, y + 12);
                polygon.addPoint(x + 12, y + 12);
                polygon.addPoint(x + 8, y + 2);

                if (!ready) {
                    g.fillPolygon(polygon);
                    g.dispose();

                    break;
                }
            }

            case 4: {
                // pointing right
                polygon.addPoint(x + 4, y + 4);
                polygon.addPoint(x + 4, y + 12);
                polygon.addPoint(x + 14, y + 8);

                if (!ready) {
                    g.fillPolygon(polygon);
                    g.dispose();

                    break;
                }
            }

            case 2: {
                // pointing down
                polygon.addPoint(x + 4, y + 4);
                polygon.addPoint(x + 12, y + 4);
                polygon.addPoint(x + 8, y + 14);

                if (!ready) {
                    g.fillPolygon(polygon);
                    g.dispose();

                    break;
                }
            }

            case 8: {
                // pointing left
                polygon.addPoint(x + 12, y + 4);
                polygon.addPoint(x + 12, y + 12);
                polygon.addPoint(x + 2, y + 8);

                g.fillPolygon(polygon);
                g.dispose();
            }
        }
    }

    @Override
    public int getIconWidth() {
        return 16;
    }

    @Override
    public int getIconHeight() {
        return 16;
    }
}

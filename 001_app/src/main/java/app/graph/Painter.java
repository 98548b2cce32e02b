package app.graph;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints one thing and tells the area it paints.
 */
public interface Painter {
    void paint(Graphics2D g);

    Rectangle getBounds();
}

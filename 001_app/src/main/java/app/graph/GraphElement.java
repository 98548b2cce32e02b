package app.graph;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * An element of a drawn graph: its bounds in world coordinates and how to paint it there.
 */
public interface GraphElement {
    Rectangle getBounds();

    void paint(Graphics2D g);
}

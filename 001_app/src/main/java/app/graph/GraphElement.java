/*
 * Declares something that can paint itself on a Graphics2D and report its bounding Rectangle.
 */
package app.graph;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface GraphElement {
    Rectangle getBounds();

    void paint(Graphics2D g);
}

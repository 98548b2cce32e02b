/*
 * Declares an object that paints onto a Graphics2D and reports the Rectangle it covers;
 * NodeRenderer returns these.
 */
package app.graph;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface Painter {
    void paint(Graphics2D g);

    Rectangle getBounds();
}

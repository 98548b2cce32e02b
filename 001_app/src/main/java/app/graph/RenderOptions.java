/*
 * Holds the outline colour, black by default, that NodeRenderer uses.
 */
package app.graph;

import java.awt.Color;

public class RenderOptions {
    Color lineColor = Color.black;
}

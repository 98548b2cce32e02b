package app.graph;

import java.awt.Color;

/**
 * Options for node renderers: the colour of the outline.
 */
public class RenderOptions {
    Color lineColor = Color.black;
}

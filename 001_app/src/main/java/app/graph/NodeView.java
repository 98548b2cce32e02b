/*
 * Holds one node's display state. That is a location, a fixed width and height, an offset, a
 * background colour (white by default), a visible flag (true by default) and a raw list of
 * renderers. Reads go through static accessors that take the view; NodeRenderer reads the width
 * and height to size its box.
 */
package app.graph;

import app.geom.Position;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

class NodeView {
    private Position location;
    private final double width;
    private final double height;
    private double offsetX;
    private double offsetY;
    private Color background = Color.white;
    private boolean visible = true;
    /**
     * renderers returns this same list, not a copy, so callers add and remove renderers on the
     * view's own list.
     */
    private List renderers = new ArrayList();

    NodeView(Position location, double width, double height) {
        this.location = location;
        this.width = width;
        this.height = height;
    }

    /**
     * Replaces the previous offset rather than adding to it; setOffset(2,3) followed by
     * setOffset(1,1) leaves (1,1).
     */
    void setOffset(double dx, double dy) {
        this.offsetX = dx;
        this.offsetY = dy;
    }

    void setBackground(Color background) {
        this.background = background;
    }

    void setVisible(boolean visible) {
        this.visible = visible;
    }

    static Color background(NodeView view) {
        return view.background;
    }

    static List renderers(NodeView view) {
        return view.renderers;
    }

    static boolean isVisible(NodeView view) {
        return view.visible;
    }

    static Position location(NodeView view) {
        return view.location;
    }

    static double offsetX(NodeView view) {
        return view.offsetX;
    }

    static double offsetY(NodeView view) {
        return view.offsetY;
    }

    static double width(NodeView view) {
        return view.width;
    }

    static double height(NodeView view) {
        return view.height;
    }
}

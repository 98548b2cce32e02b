package app.graph;

import app.geom.Position;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/**
 * A guide line through a location. The orientation (0 horizontal, else vertical) is the type, the
 * direction (1, 2 horizontal; 4, 8 vertical; else by orientation) the side. Start and end bound
 * the line's extent; owner and distance are what it was derived from.
 */
class GuideLine {
    private final byte type;
    private final byte side;
    private final Position location;
    private final double start;
    private final double end;
    private final Object owner;
    private final double distance;

    GuideLine(byte type, byte side, Position location, double start, double end, Object owner, double distance) {
        this.type = type;
        this.side = side;
        this.location = location;
        this.start = start;
        this.end = end;
        this.owner = owner;
        this.distance = distance;
    }

    GuideLine(byte type, byte side, Position location, Object owner, double distance) {
        this(type, side, location, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, owner, distance);
    }

    Position getLocation() {
        return location;
    }

    byte getDirection() {
        return side;
    }

    byte getOrientation() {
        return type;
    }

    protected void paintEndPoint(Graphics2D g, double x, double y) {
        g.fill(new Ellipse2D.Double(x - 3, y - 3, 6, 6));
    }
}

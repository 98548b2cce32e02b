/*
 * Holds an immutable 2D point. x and y are public final fields, and the getters return the same
 * values.
 */
package app.geom;

public class Position {
    public final double x;
    public final double y;

    public Position(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}

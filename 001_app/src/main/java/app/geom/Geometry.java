/*
 * Computes the Euclidean distance between two positions with Math.hypot; for example, (0,0) to
 * (3,4) gives 5.
 */
package app.geom;

public final class Geometry {
    private Geometry() {
    }

    public static double distance(Position a, Position b) {
        return Math.hypot(b.x - a.x, b.y - a.y);
    }
}

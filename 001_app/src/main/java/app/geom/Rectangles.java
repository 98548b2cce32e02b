package app.geom;

import java.awt.Rectangle;

public final class Rectangles {
    private Rectangles() {
    }

    /**
     * Writes the union of a and b into dest (which may be a or b). A rectangle with a negative
     * width or height counts as empty, so the other one is taken as is.
     */
    public static void union(Rectangle a, Rectangle b, Rectangle dest) {
        dest.setBounds(a.union(b));
    }
}

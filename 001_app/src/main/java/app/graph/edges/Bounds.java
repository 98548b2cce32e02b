/*
 * Holds an immutable axis-aligned box as minimum and maximum x and y. The constructor takes them
 * in the order xMin, yMin, xMax, yMax and stores them as given.
 */
package app.graph.edges;

class Bounds {
    private final double xMin;
    private final double yMin;
    private final double xMax;
    private final double yMax;

    Bounds(double xMin, double yMin, double xMax, double yMax) {
        this.xMin = xMin;
        this.yMin = yMin;
        this.xMax = xMax;
        this.yMax = yMax;
    }

    double getXMin() {
        return xMin;
    }

    double getXMax() {
        return xMax;
    }

    double getYMin() {
        return yMin;
    }

    double getYMax() {
        return yMax;
    }
}

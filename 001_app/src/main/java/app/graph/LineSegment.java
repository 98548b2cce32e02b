/*
 * Holds a segment with one point whose PathIterator type is stored rather than fixed. It writes x
 * and y into coords[0..1] and returns that stored type.
 */
package app.graph;

class LineSegment extends SegmentNode {
    int type;
    double x;
    double y;

    public int getType() {
        return type;
    }

    int currentSegment(double[] coords) {
        coords[0] = x;
        coords[1] = y;
        return type;
    }
}

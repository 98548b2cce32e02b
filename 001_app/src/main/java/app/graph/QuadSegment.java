/*
 * Holds one quadratic curve step: the control point, then the end point. They are written into
 * coords[0..3] in that order, as PathIterator expects for SEG_QUADTO.
 */
package app.graph;

import java.awt.geom.PathIterator;

class QuadSegment extends SegmentNode {
    double cx;
    double cy;
    double x;
    double y;

    public int getType() {
        return PathIterator.SEG_QUADTO;
    }

    int currentSegment(double[] coords) {
        coords[0] = cx;
        coords[1] = cy;
        coords[2] = x;
        coords[3] = y;
        return PathIterator.SEG_QUADTO;
    }
}

/*
 * Holds one cubic curve step of a segment chain: two control points, then the end point. They are
 * written into coords[0..5] in that order, as PathIterator expects for SEG_CUBICTO.
 */
package app.graph;

import java.awt.geom.PathIterator;

class CubicSegment extends SegmentNode {
    double c1x;
    double c1y;
    double c2x;
    double c2y;
    double x;
    double y;

    public int getType() {
        return PathIterator.SEG_CUBICTO;
    }

    int currentSegment(double[] coords) {
        coords[0] = c1x;
        coords[1] = c1y;
        coords[2] = c2x;
        coords[3] = c2y;
        coords[4] = x;
        coords[5] = y;
        return PathIterator.SEG_CUBICTO;
    }
}

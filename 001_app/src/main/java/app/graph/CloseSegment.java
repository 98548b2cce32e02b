/*
 * Ends a subpath in a segment chain: it reports SEG_CLOSE and writes no coordinates into the
 * array.
 */
package app.graph;

import java.awt.geom.PathIterator;

class CloseSegment extends SegmentNode {
    public int getType() {
        return PathIterator.SEG_CLOSE;
    }

    int currentSegment(double[] coords) {
        return PathIterator.SEG_CLOSE;
    }
}

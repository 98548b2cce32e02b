/*
 * Walks a segment chain like SegmentIterator, but maps each segment's points through an
 * AffineTransform before returning them. The float overload in SegmentIterator calls the double
 * version, which this class overrides, so float callers also receive transformed points.
 */
package app.graph;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

class TransformingSegmentIterator extends SegmentIterator {
    private final AffineTransform transform;

    TransformingSegmentIterator(SegmentNode first, AffineTransform transform, int windingRule) {
        super(first, windingRule);
        this.transform = transform;
    }

    public int currentSegment(double[] coords) {
        int type = super.currentSegment(coords);
        // Counts the points the segment wrote: 3 for a cubic, 2 for a quad, 0 for a close,
        // otherwise 1. For a quad, coords[0..3] are transformed in place and the remaining slots
        // are left alone.
        int points = type == PathIterator.SEG_CUBICTO ? 3 : type == PathIterator.SEG_QUADTO ? 2 : type == PathIterator.SEG_CLOSE ? 0 : 1;
        // Source and destination are the same array at the same offset, so the points are
        // overwritten in place.
        transform.transform(coords, 0, coords, 0, points);
        return type;
    }
}

package app.graph;

/**
 * A segment linked into a PathShape. currentSegment writes its points as PathIterator does and
 * returns its type.
 */
abstract class SegmentNode implements Segment {
    SegmentNode next;
    SegmentNode prev;

    abstract int currentSegment(double[] coords);
}

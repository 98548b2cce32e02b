/*
 * Base of the segment chain: nodes are doubly linked through next and prev, and each subclass
 * writes its own coordinates.
 */
package app.graph;

abstract class SegmentNode implements Segment {
    SegmentNode next;
    SegmentNode prev;

    abstract int currentSegment(double[] coords);
}

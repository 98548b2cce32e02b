package app.graph.edges;

/**
 * Joins two Segment values with a merged flag. getEdge reports the first segment's edge, so the
 * second segment's edge is never returned.
 */
class MergedSegment implements Piece {
    final Segment first;
    final Segment second;
    final boolean merged;

    MergedSegment(Segment first, Segment second, boolean merged) {
        this.first = first;
        this.second = second;
        this.merged = merged;
    }

    public Object getEdge() {
        return first.getEdge();
    }
}

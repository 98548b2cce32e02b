package app.graph.edges;

/**
 * Two adjacent segments stored as one; it stands for the first one's edge.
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

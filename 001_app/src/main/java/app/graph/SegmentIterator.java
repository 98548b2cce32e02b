package app.graph;

import java.awt.geom.PathIterator;

/**
 * Walks a linked chain of SegmentNodes as a java.awt PathIterator, following each node's next link
 * until it reaches null. Each node writes its own coordinates, and TransformingSegmentIterator
 * builds on this walk.
 */
class SegmentIterator implements PathIterator {
    private SegmentNode node;
    private final int windingRule;

    SegmentIterator(SegmentNode first, int windingRule) {
        // A null first node gives an iterator that is done from the start.
        this.node = first;
        this.windingRule = windingRule;
    }

    public int getWindingRule() {
        return windingRule;
    }

    public boolean isDone() {
        return node == null;
    }

    public void next() {
        node = node.next;
    }

    public int currentSegment(double[] coords) {
        return node.currentSegment(coords);
    }

    public int currentSegment(float[] coords) {
        // Reads through a six-slot double buffer, the most any segment writes. All six values are
        // copied, so the caller's float array must hold at least six, and slots beyond the
        // segment's points receive zeros.
        double[] d = new double[6];
        // This call is dispatched dynamically, so a subclass override of the double version also
        // shapes the float results.
        int type = currentSegment(d);
        for (int i = 0; i < 6; i++) coords[i] = (float)d[i];
        return type;
    }
}

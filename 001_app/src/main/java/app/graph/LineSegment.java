package app.graph;

/**
 * A move or line segment (type SEG_MOVETO or SEG_LINETO) to (x, y).
 */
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

/*
 * Holds one stretch of a route between two consecutive nodes: its index in the route, a nesting
 * level, a mutable capacity and a mutable offset. The two factories differ. One fixes level 1 and
 * an effectively unbounded capacity and records an offset. The other derives the level from the
 * index and starts capacity at a given limit.
 */
package app.graph.edges;

import app.geom.Node;

/**
 * The part of a route between two consecutive nodes: its level (1 for a segment at an end of the
 * route, 2 for the next one in, ...), capacity and offset.
 */
class Segment implements Piece {
    final Node previous;
    final Node next;
    private final Route route;
    private final int index;
    private final int level;
    private double capacity;
    private double offset;

    private Segment(Node previous, Node next, Route route, int index, int level, double capacity) {
        this.previous = previous;
        this.next = next;
        this.route = route;
        this.index = index;
        this.level = level;
        this.capacity = capacity;
    }

    static Segment create(Node previous, Node next, Route route, int index, double offset) {
        Segment segment = new Segment(previous, next, route, index, 1, Double.MAX_VALUE);
        segment.offset = offset;
        return segment;
    }

    static Segment create(Node previous, Node next, Route route, int index, int count, double limit) {
        // Level counts in from the nearer route end. With count 5, indices 0 to 4 get levels 1, 2,
        // 3, 2, 1; index 3 gives min(3, 1) + 1 = 2.
        return new Segment(previous, next, route, index, Math.min(index, count - 1 - index) + 1, limit);
    }

    int getLevel() {
        return level;
    }

    double getCapacity() {
        return capacity;
    }

    void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    double getOffset() {
        return offset;
    }

    void setOffset(double offset) {
        this.offset = offset;
    }

    int getFromId() {
        return previous.getId();
    }

    int getToId() {
        return next.getId();
    }

    /**
     * Resolves the edge through the route by this segment's index, so the index must be valid for
     * that route.
     */
    public Object getEdge() {
        return route.getEdge(index);
    }
}

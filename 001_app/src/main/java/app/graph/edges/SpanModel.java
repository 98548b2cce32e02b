package app.graph.edges;

/**
 * Sizes for segment chains: unit scales lengths and levels into widths, cap is the share per
 * weight at level 1 (halved at level 2, a third at level 3, ...), and limit is a segment's
 * starting capacity.
 */
class SpanModel {
    private static final double DEFAULT_FACTOR = 0.5;

    private final double unit;
    private final double cap;
    private final double limit;

    SpanModel(double unit, double cap, double limit) {
        this.unit = unit;
        this.cap = cap;
        this.limit = limit;
    }

    static double scale(SpanModel model, double value) {
        return value * model.unit;
    }

    static double defaultFactor() {
        return DEFAULT_FACTOR;
    }

    static double limit(SpanModel model) {
        return model.limit;
    }

    static double cap(SpanModel model, int level) {
        return model.cap / level;
    }
}

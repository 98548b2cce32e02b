package app.graph.edges;

/**
 * Marks EdgePair's package entry point.
 */
final class EdgePairAccess {
    private EdgePairAccess() {
    }
}

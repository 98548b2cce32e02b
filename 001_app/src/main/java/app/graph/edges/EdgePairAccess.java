/*
 * Declares a final class with only a private constructor, so it cannot be instantiated.
 */
package app.graph.edges;

final class EdgePairAccess {
    private EdgePairAccess() {
    }
}

package app.graph;

/**
 * Provides the bends of edges.
 */
interface BendProvider {
}

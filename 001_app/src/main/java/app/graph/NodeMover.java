package app.graph;

/**
 * Moves nodes.
 */
interface NodeMover {
}

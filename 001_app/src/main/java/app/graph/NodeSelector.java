package app.graph;

/**
 * Selects nodes; node visitors report to it.
 */
class NodeSelector {
}

package app.graph;

/**
 * Places labels.
 */
interface LabelPlacer {
}

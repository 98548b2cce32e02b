package app.graph;

/**
 * Describes the target end of an edge.
 */
class TargetEndInfo {
}

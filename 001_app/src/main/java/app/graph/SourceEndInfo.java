package app.graph;

/**
 * Describes the source end of an edge.
 */
class SourceEndInfo {
}

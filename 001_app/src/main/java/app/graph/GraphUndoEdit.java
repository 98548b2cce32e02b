package app.graph;

/**
 * An edit of a graph that can be undone and redone.
 */
abstract class GraphUndoEdit {
}

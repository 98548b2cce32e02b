/*
 * Declares an empty abstract class with no members.
 */
package app.graph;

abstract class GraphUndoEdit {
}

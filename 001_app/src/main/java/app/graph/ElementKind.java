/*
 * Lists four element kinds, a start and an end on each of the left and right sides.
 */
package app.graph;

public enum ElementKind {
    LEFT_START, LEFT_END, RIGHT_START, RIGHT_END
}

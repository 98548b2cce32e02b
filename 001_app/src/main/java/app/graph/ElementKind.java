package app.graph;

/**
 * The side (left or right) and end (start or end) of a route element.
 */
public enum ElementKind {
    LEFT_START, LEFT_END, RIGHT_START, RIGHT_END
}

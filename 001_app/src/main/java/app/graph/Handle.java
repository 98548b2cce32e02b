package app.graph;

/**
 * A handle of a graph item that can be dragged.
 */
public class Handle {
}

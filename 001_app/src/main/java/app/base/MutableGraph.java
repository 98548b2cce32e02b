package app.base;

import app.reflect.Edge;

/**
 * A graph whose edges can be taken out and put back.
 */
public interface MutableGraph {
    void removeEdge(Edge edge);

    void reInsertEdge(Edge edge);

    boolean containsEdge(Edge edge);
}

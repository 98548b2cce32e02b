/*
 * Declares operations to remove an edge from a graph, put it back, and test whether it is present.
 */
package app.base;

import app.reflect.Edge;

public interface MutableGraph {
    void removeEdge(Edge edge);

    void reInsertEdge(Edge edge);

    boolean containsEdge(Edge edge);
}

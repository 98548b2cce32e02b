/*
 * Declares level-based callbacks over nodes and edges: a level change, whether to enter a level,
 * the end of an edge, and collecting source and target nodes.
 */
package app.graph;

import app.reflect.Edge;
import app.reflect.Node;

interface SweepListener {
    void onLevelChanged(int currentLevel);

    boolean shouldEnter(int level);

    void onEdgeEnd(Node source, Edge edge, Node target, int level);

    void collect(Node source);

    boolean collectTarget(Node source, Edge edge, Node target, int level);
}

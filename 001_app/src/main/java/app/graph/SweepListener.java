package app.graph;

import app.reflect.Edge;
import app.reflect.Node;

/**
 * Told of the nodes and edges a level-by-level sweep meets.
 */
interface SweepListener {
    void onLevelChanged(int currentLevel);

    boolean shouldEnter(int level);

    void onEdgeEnd(Node source, Edge edge, Node target, int level);

    void collect(Node source);

    boolean collectTarget(Node source, Edge edge, Node target, int level);
}

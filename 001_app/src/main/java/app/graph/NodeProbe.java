/*
 * Tests whether one node's index is marked in the NodeSearch's visited bit set.
 */
package app.graph;

import app.reflect.Node;

class NodeProbe {
    final NodeSearch search;
    final Node node;

    NodeProbe(NodeSearch search, Node node) {
        this.search = search;
        this.node = node;
    }

    boolean check() {
        return search.visited.get(node.index());
    }
}

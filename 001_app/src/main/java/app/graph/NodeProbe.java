package app.graph;

import app.reflect.Node;

/**
 * Passes when the search has already visited the node.
 */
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

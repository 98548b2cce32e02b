/*
 * Tests whether every out-edge of one node leads to a node that the NodeSearch has already marked
 * as visited.
 */
package app.graph;

import app.reflect.EdgeCursor;
import app.reflect.Node;

class GroupProbe {
    final NodeSearch search;
    final Node node;

    GroupProbe(NodeSearch search, Node node) {
        this.search = search;
        this.node = node;
    }

    boolean check() {
        // The loop stops at the first target that is not visited. A node with no out-edges passes,
        // because the loop body never runs.
        for (EdgeCursor c = node.outEdges(); c.ok(); c.next()) {
            if (!search.visited.get(c.edge().target().index())) return false;
        }
        return true;
    }
}

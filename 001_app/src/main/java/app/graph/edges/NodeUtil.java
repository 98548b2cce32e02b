/*
 * Forwards the split test to Node.isSplit as a static helper.
 */
package app.graph.edges;

import app.geom.Node;

final class NodeUtil {
    private NodeUtil() {
    }

    static boolean isSplit(Node node) {
        return node.isSplit();
    }
}

/*
 * Appends every visited node, without filtering, to the list the caller passed in, so the caller
 * reads the results from its own list once the walk is done.
 */
package app.graph;

import java.util.ArrayList;

import app.graph.visit.NodeVisitor;
import app.reflect.Node;

class NodeCollector2 implements NodeVisitor {
    private final ArrayList nodes;

    private final NodeSelector selector;

    NodeCollector2(NodeSelector selector, ArrayList nodes) {
        this.selector = selector;
        this.nodes = nodes;
    }

    @Override
    public void visitNode(Node node) {
        this.nodes.add(node);
    }
}

/*
 * Directed edge holding its end nodes, which the graph rewires through the package-visible fields.
 */
package app.reflect;

public class Edge {
    Node source;
    Node target;

    Edge(Node source, Node target) {
        this.source = source;
        this.target = target;
    }

    public Node getSource() {
        return source;
    }

    public Node getTarget() {
        return target;
    }

    /**
     * Same value as getTarget.
     */
    public Node target() {
        return target;
    }

    /**
     * Compares by identity, so only an edge whose two ends are the same node object counts.
     */
    public boolean isSelfLoop() {
        return source == target;
    }
}

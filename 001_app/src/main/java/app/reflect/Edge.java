package app.reflect;

/**
 * A directed edge of a {@link Graph}. Source and target change only through
 * {@link Graph#reinsertEdge}.
 */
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

    public Node target() {
        return target;
    }

    public boolean isSelfLoop() {
        return source == target;
    }
}

package app.layout;

public interface LayoutAlgorithm {
    boolean canLayout(LayoutGraph graph);

    void doLayout(LayoutGraph graph);
}

package app.graph;

/**
 * Builds a realizer for a handle at the given coordinates.
 */
public interface RealizerFactory {
    ItemRealizer create(Handle handle, LayoutContext context, double x, double y, CreationOptions options);
}

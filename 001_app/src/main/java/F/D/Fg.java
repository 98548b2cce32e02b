package F.D;

/**
 * A realizer implementation type, registered under its class in app.graph.RealizerRegistry.
 */
public interface Fg {
}

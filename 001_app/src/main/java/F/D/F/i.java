package F.D.F;

/**
 * A realizer implementation type, registered under its class in app.graph.RealizerRegistry.
 */
public interface i {
}

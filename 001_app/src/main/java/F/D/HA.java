package F.D;

import app.graph.GenericNodeRealizer;

/**
 * The realizer implementation that sets up a realizer when its configuration is applied.
 */
public interface HA {
    void initialize(GenericNodeRealizer realizer);
}

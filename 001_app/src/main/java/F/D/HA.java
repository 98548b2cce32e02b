/*
 * Declares an interface with one method, initialize, that takes a GenericNodeRealizer.
 */
package F.D;

import app.graph.GenericNodeRealizer;

public interface HA {
    void initialize(GenericNodeRealizer realizer);
}

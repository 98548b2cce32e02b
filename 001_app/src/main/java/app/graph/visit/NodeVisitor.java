/*
 * Callback that receives nodes one at a time.
 */
package app.graph.visit;

import app.reflect.Node;

public interface NodeVisitor {
    void visitNode(Node node);
}

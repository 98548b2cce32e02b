/*
 * Gathers graph nodes into a caller-supplied collection during a sweep, adding each source given
 * to collect and each target given to collectTarget, and entering every level.
 */
package app.graph;

import app.reflect.Edge;
import app.reflect.Node;
import java.util.Collection;

class  NodeCollector implements SweepListener {
  private final Collection nodes;
  NodeCollector(Collection nodes) {
    this.nodes = nodes;
  }
  @Override public void onLevelChanged(int currentLevel) {
  }
  @Override public boolean shouldEnter(int level) {
    return true;
  }
  @Override public void onEdgeEnd(Node source, Edge edge, Node target, int level) {
  }
  @Override public void collect(final Node source) {
    nodes.add(source);
  }
  /**
   * Whether a node reached twice is stored twice depends on the collection passed to the
   * constructor.
   */
  @Override public boolean collectTarget(Node source, Edge edge, Node target, int level) {
    nodes.add(target);
    return true;
  }
}

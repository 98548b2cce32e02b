/*
 * Pairs a node with a coordinate so that entries order by that coordinate alone, compared through
 * DoubleUtil.compare.
 */
package app.graph;

import app.reflect.Node;
import app.util.DoubleUtil;

final class SweepEntry implements Comparable {
  final double coordinate;
  final Node node;
  private SweepEntry(double coordinate, Node node) {
    this.coordinate = coordinate;
    this.node = node;
  }
  /**
   * Because of the cast, comparing against anything other than a SweepEntry throws
   * ClassCastException.
   */
  @Override public int compareTo(Object o) {
    return DoubleUtil.compare(coordinate, ((SweepEntry)o).coordinate);
  }
  @Override public String toString() {
    return "SweepEntry{" + "coordinate=" + coordinate + ", node=" + node + '}';
  }
}

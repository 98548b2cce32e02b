/*
 * Tests whether the point x, y falls on a graph item.
 */
package app.graph;

public interface HitTester {
    boolean hitTest(GraphItem item, double x, double y);
}

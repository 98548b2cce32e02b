/*
 * Declares a path segment that reports its PathIterator segment type.
 */
package app.graph;

public interface Segment {
    int getType();
}

/*
 * Declares an empty public class; SnapshotFactory takes it as a parameter.
 */
package app.graph;

public class LayoutContext {
}

/*
 * Declares an empty public interface with no methods.
 */
package app.graph;

public interface PathSource {
}

/*
 * Marker interface for layout algorithms; it declares no methods.
 */
package app.layout;

public interface LayoutAlgorithm {
}

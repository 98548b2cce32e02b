/*
 * Declares an empty package-private interface with no methods.
 */
package app.graph;

interface PainterProvider {
}

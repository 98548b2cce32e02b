/*
 * Declares an empty class that implements the empty PathCalculator interface.
 */
package app.graph;

class DefaultPathCalculator implements PathCalculator {
}

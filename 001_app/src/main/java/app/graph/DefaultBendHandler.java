/*
 * Declares an empty class that implements the empty BendHandler interface.
 */
package app.graph;

class DefaultBendHandler implements BendHandler {
}

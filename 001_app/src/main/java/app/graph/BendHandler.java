/*
 * Declares an empty interface; DefaultBendHandler implements it and Profile holds a field of this
 * type.
 */
package app.graph;

interface BendHandler {
}

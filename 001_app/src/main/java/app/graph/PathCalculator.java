/*
 * Declares an empty interface; DefaultPathCalculator implements it and Profile holds a field of
 * this type.
 */
package app.graph;

interface PathCalculator {
}

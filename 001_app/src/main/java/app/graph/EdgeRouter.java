/*
 * Declares an empty interface; Profile holds a field of this type.
 */
package app.graph;

interface EdgeRouter {
}

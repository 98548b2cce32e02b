/*
 * Declares a routing piece that reports its edge as an Object.
 */
package app.graph.edges;

interface Piece {
    Object getEdge();
}

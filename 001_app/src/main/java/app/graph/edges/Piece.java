package app.graph.edges;

/**
 * A stored part of a segment chain; gives the route edge it stands for.
 */
interface Piece {
    Object getEdge();
}

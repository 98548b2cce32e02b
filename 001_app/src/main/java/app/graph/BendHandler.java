package app.graph;

/**
 * Handles edge bends (required in every profile).
 */
interface BendHandler {
}

package app.graph;

/**
 * Handles selection changes for a profile.
 */
interface SelectionHandler {
}

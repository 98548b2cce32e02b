package app.graph;

/**
 * Renders the items of a profile.
 */
interface Renderer {
}

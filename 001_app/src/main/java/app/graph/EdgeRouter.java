package app.graph;

/**
 * Routes the edges of a profile.
 */
interface EdgeRouter {
}

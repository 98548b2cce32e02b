package app.graph;

/**
 * Gives the styles of a profile.
 */
interface StyleSource {
}

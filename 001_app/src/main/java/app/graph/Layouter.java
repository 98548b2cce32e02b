package app.graph;

/**
 * Lays out the items of a profile.
 */
interface Layouter {
}

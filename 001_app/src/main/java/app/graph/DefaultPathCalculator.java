package app.graph;

/**
 * The path calculator of the default profile.
 */
class DefaultPathCalculator implements PathCalculator {
}

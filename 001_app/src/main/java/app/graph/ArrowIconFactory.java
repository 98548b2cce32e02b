package app.graph;

/**
 * Owner of the arrow icons.
 */
class ArrowIconFactory {
}

package app.graph;

/**
 * The bend handler of the default profile.
 */
class DefaultBendHandler implements BendHandler {
}

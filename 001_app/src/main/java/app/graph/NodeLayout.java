package app.graph;

/**
 * The layout of a node's parts; port locators keep it for their owner.
 */
class NodeLayout {
}

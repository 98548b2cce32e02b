/*
 * Declares an empty package-private class with no members.
 */
package app.graph;

class NodeLayout {
}

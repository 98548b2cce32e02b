/*
 * Declares an empty public class with no members.
 */
package app.graph;

public class ItemRealizer {
}

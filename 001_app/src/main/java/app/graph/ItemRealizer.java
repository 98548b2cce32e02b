package app.graph;

/**
 * The visual representation of a graph item.
 */
public class ItemRealizer {
}

package app.graph;

/**
 * The context in which items are laid out and snapshots are taken.
 */
public class LayoutContext {
}

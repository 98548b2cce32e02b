package app.graph;

/**
 * Applies styles.
 */
interface Stylist {
}

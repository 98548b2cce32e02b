package app.base;

/**
 * A priority (int) per element; elements without one give 0.
 */
public class PriorityMap extends ScoreMap {
}

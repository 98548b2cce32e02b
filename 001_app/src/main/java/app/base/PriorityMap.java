/*
 * Defines PriorityMap as a ScoreMap subclass that adds nothing of its own.
 */
package app.base;

public class PriorityMap extends ScoreMap {
}

package app.graph;

/**
 * Where a path layouter takes the path of a handle from.
 */
public interface PathSource {
}

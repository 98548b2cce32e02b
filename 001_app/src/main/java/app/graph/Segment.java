package app.graph;

/**
 * A segment of a PathShape; its type is one of the PathIterator SEG_* constants.
 */
public interface Segment {
    int getType();
}

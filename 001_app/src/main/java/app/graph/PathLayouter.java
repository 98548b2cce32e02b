package app.graph;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Adds the handle's path to the given path within bounds.
 */
public interface PathLayouter {
    void appendPath(Handle handle, PathSource source, GeneralPath path, Rectangle2D bounds);
}

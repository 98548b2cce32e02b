/*
 * Defines two shared solid strokes, 1 and 3 units wide.
 */
package app.graph;

import java.awt.BasicStroke;
import java.awt.Stroke;

final class StrokeStyles {
    static final Stroke NORMAL = new BasicStroke(1.0f);
    static final Stroke HIGHLIGHT = new BasicStroke(3.0f);

    private StrokeStyles() {
    }
}

package app.graph;

import java.awt.geom.Rectangle2D;

interface PainterProvider {
    Painter createPainter(Rectangle2D box);
}

/*
 * Swing component holding the displayed Graph, a zoom factor that starts at 1.0, and a view
 * centre. setGraph fires a "Graph" property change, which SelectionSupport listens for. The zoom
 * and centre setters fire nothing and do not repaint, so callers follow them with updateView.
 */
package app.graph;

import app.reflect.Graph;

import java.awt.Dimension;
import java.awt.geom.Point2D;

import javax.swing.JComponent;

class GraphView extends JComponent {
    private Graph graph;
    private double zoom = 1.0;
    private double centerX;
    private double centerY;

    Graph getGraph() {
        return graph;
    }

    void setGraph(Graph graph) {
        Graph old = this.graph;
        this.graph = graph;
        // Firing after the field is assigned means a listener that calls getGraph already sees the
        // new graph.
        firePropertyChange("Graph", old, graph);
    }

    double getZoom() {
        return zoom;
    }

    void setZoom(double zoom) {
        this.zoom = zoom;
    }

    Point2D getCenter() {
        // Returns a new Point2D on each call, so changing the returned point does not move the
        // centre.
        return new Point2D.Double(centerX, centerY);
    }

    void setCenter(double x, double y) {
        this.centerX = x;
        this.centerY = y;
    }

    Dimension getViewSize() {
        return getSize();
    }

    void updateView() {
        repaint();
    }
}

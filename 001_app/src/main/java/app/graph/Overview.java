package app.graph;

import javax.swing.JComponent;

class Overview extends JComponent {
    final GraphView canvas;

    Overview(GraphView canvas) {
        this.canvas = canvas;
        addKeyListener(new OverviewKeyHandler(this));
    }

    /**
     * Centres the view on (x, y). The view jumps there: the duration (in seconds) of an animated
     * move is not used.
     */
    void focusOn(double x, double y, double duration) {
        canvas.setCenter(x, y);
        canvas.updateView();
    }
}

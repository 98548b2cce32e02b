/*
 * Animates a zoom on a snapshot of a graph element. start builds the snapshot, hands it to the
 * result sink and the observer, then starts the timed animation. setZoom passes each zoom value on
 * to the snapshot, and dispose notifies the observer, releases the snapshot and ends the
 * animation. setZoom works only between start and dispose, because layer is null outside that
 * span.
 */
package app.graph;

import java.awt.Rectangle;

final class ZoomAnimation extends Animation {
    private final Observer observer;

    private final ResultSink listener;

    private final GraphElement bounds;

    private final boolean animated;

    private final LayoutContext context;

    private Snapshot layer;

    public ZoomAnimation(GraphElement bounds, ResultSink listener, boolean animated, AnimationScheduler scheduler, long interval, Observer observer, LayoutContext context) {
        super(scheduler, interval);

        this.bounds = bounds;
        this.listener = listener;
        this.animated = animated;
        this.observer = observer;
        this.context = context;
    }

    @Override
    public void start() {
        Rectangle b = new Rectangle(bounds.getBounds());

        // Adds ten pixels of margin on every side; the third argument below is the smaller of 16
        // and a quarter of the larger padded side, e.g. a 100x40 element pads to 120x60, which
        // gives min(16, 30) = 16.
        b.grow(10, 10);

        layer =
            Snapshot.create(
                SnapshotFactory.createSnapshot(bounds, b, context),
                b,
                Math.min(16, Math.max((int)Math.rint(b.getWidth() / 4.0), (int)Math.rint(b.getHeight() / 4.0))),
                this.animated
            );
        listener.accept(layer);

        if (observer != null) observer.onStart(layer);

        // The layer is created and handed out before super.start, so it already exists when the
        // scheduler begins running the animation.
        super.start();
    }

    @Override
    public void setZoom(double zoom) {
        layer.setZoom(zoom);
    }

    @Override
    public void dispose() {
        if (observer != null) observer.onEnd(layer);

        listener.release(layer);
        // Once the field is cleared, a later setZoom fails with NullPointerException rather than
        // reaching a released layer.
        layer = null;

        super.dispose();
    }
}

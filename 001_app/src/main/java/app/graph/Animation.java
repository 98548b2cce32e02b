package app.graph;

/**
 * An animation run by a scheduler: start hands it to the scheduler, which sets the zoom on each
 * step (every interval milliseconds), and dispose takes it off again.
 */
abstract class Animation {
    private final AnimationScheduler scheduler;
    final long interval;

    Animation(AnimationScheduler scheduler, long interval) {
        this.scheduler = scheduler;
        this.interval = interval;
    }

    public void start() {
        scheduler.schedule(this);
    }

    public abstract void setZoom(double zoom);

    public void dispose() {
        scheduler.cancel(this);
    }
}

/*
 * Base for animations driven by an AnimationScheduler. start registers this animation with the
 * scheduler and dispose removes it; while it is registered, each scheduler step calls setZoom with
 * the current zoom.
 */
package app.graph;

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

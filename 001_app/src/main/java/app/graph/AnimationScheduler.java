/*
 * Keeps the list of running animations and pushes one zoom value to each of them on every step.
 */
package app.graph;

import java.util.ArrayList;
import java.util.List;

class AnimationScheduler {
    private final List<Animation> running = new ArrayList<>();

    void schedule(Animation animation) {
        // Nothing prevents duplicates: scheduling the same animation twice makes it receive two
        // setZoom calls per step, and one cancel removes only one of the entries.
        running.add(animation);
    }

    void cancel(Animation animation) {
        running.remove(animation);
    }

    void step(double zoom) {
        // The loop runs over a copy, so an animation can call dispose, which removes it from the
        // list, from inside setZoom without a ConcurrentModificationException.
        for (Animation animation : new ArrayList<>(running)) {
            animation.setZoom(zoom);
        }
    }
}

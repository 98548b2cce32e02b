/*
 * Checks the life cycle of a ZoomAnimation over one graph element. Start renders a snapshot, hands
 * it to the ResultSink and notifies the Observer; scheduler steps drive the zoom; dispose ends the
 * observer, releases the snapshot and unhooks the animation. A second test checks the snapshot's
 * area, flag and pixels.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ZoomAnimationTest {
    @Test
    void snapshotFollowsTheZoomStepsBetweenStartAndDispose() {
        GraphElement box = new GraphElement() {
            public Rectangle getBounds() {
                return new Rectangle(0, 0, 100, 60);
            }

            public void paint(Graphics2D g) {
                g.setColor(Color.red);
                g.fill(getBounds());
            }
        };
        // Sink and observer calls go into one list, so a single assertion checks their order.
        List<String> events = new ArrayList<>();
        ResultSink sink = new ResultSink() {
            public void accept(Snapshot s) {
                events.add("accept");
            }

            public void release(Snapshot s) {
                events.add("release");
            }
        };
        Observer observer = new Observer() {
            public void onStart(Snapshot s) {
                events.add("start");
            }

            public void onEnd(Snapshot s) {
                events.add("end " + s.getZoom());
            }
        };
        AnimationScheduler scheduler = new AnimationScheduler();
        ZoomAnimation zoom = new ZoomAnimation(box, sink, true, scheduler, 20, observer, new LayoutContext());

        zoom.start();
        // The sink must receive the snapshot before the observer's onStart.
        assertEquals(List.of("accept", "start"), events);

        scheduler.step(0.5);
        zoom.dispose();
        // Dispose reports the zoom of the last step, 0.5, to onEnd before the sink's release.
        assertEquals(List.of("accept", "start", "end 0.5", "release"), events);
        scheduler.step(1.0);   // taken off the scheduler: the disposed animation is not stepped
        // After dispose, a direct setZoom is expected to throw NullPointerException.
        assertThrows(NullPointerException.class, () -> zoom.setZoom(1.0));
    }

    @Test
    void snapshotCoversTheElementWithAMargin() {
        GraphElement box = new GraphElement() {
            public Rectangle getBounds() {
                return new Rectangle(0, 0, 40, 20);
            }

            public void paint(Graphics2D g) {
                g.setColor(Color.red);
                g.fill(getBounds());
            }
        };
        List<Snapshot> got = new ArrayList<>();
        ResultSink sink = new ResultSink() {
            public void accept(Snapshot s) {
                got.add(s);
            }

            public void release(Snapshot s) {
            }
        };
        // No observer or layout context is passed, and with false the snapshot is expected to be
        // marked not animated.
        ZoomAnimation zoom = new ZoomAnimation(box, sink, false, new AnimationScheduler(), 20, null, null);
        zoom.start();
        Snapshot s = got.get(0);
        // The 40 by 20 element grows by 10 on each side: corner (0 - 10, 0 - 10) and size 40 + 20
        // by 20 + 20.
        assertEquals(new Rectangle(-10, -10, 60, 40), s.area);
        assertEquals(15, s.arc);
        assertFalse(s.animated);
        // Image coordinates start at the area's corner (-10, -10), so each world point is shifted
        // by +10 in the image.
        assertEquals(Color.red.getRGB(), s.image.getRGB(10, 10));   // world (0, 0)
        assertEquals(0, s.image.getRGB(5, 5));                       // margin stays empty
        zoom.dispose();
    }
}

/*
 * Checks PathShape as a linked chain of segments: building with move, line, quad, cubic and close
 * calls, iterating through the PathIterator protocol, inserting around anchor segments, appending,
 * unlinking and flattening curves. The walk helper turns a whole path into strings for
 * one-assertion comparison.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PathShapeTest {
    /**
     * Each entry is the segment type and its first coordinate pair, e.g. "1:10.0,0.0" for a line
     * to (10, 0), and "4:" for a close. Only c[0] and c[1] are read, so later curve points are not
     * compared.
     */
    private static List<String> walk(PathIterator it) {
        List<String> out = new ArrayList<>();
        double[] c = new double[6];
        for (; !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            out.add(type + ":" + (type == PathIterator.SEG_CLOSE ? "" : c[0] + "," + c[1]));
        }
        return out;
    }

    @Test
    void buildsAndIteratesSegmentsInOrder() {
        PathShape shape = new PathShape();
        shape.moveTo(0, 0);
        shape.lineTo(10, 0);
        shape.quadTo(15, 5, 10, 10);
        shape.curveTo(8, 12, 2, 12, 0, 10);
        shape.closePath();

        assertEquals(5, shape.getSegmentCount());
        assertFalse(shape.isLinear());
        assertTrue(shape.isClosed());
        assertEquals(PathIterator.SEG_MOVETO, shape.getFirst().getType());
        // The quad and cubic entries show only their first control points, (15, 5) and (8, 12).
        assertEquals(List.of("0:0.0,0.0", "1:10.0,0.0", "2:15.0,5.0", "3:8.0,12.0", "4:"), walk(shape.getPathIterator(null)));
        // The last point is expected to be the cubic's end (0, 10) even after closePath.
        assertEquals(0.0, shape.getLastX());
        assertEquals(10.0, shape.getLastY());
        shape.setWindingRule(PathIterator.WIND_NON_ZERO);
        assertEquals(PathIterator.WIND_NON_ZERO, shape.toPath().getWindingRule());

        // a shape's own transform comes first, then the one asked for
        PathShape moved = new PathShape(AffineTransform.getScaleInstance(2, 2));
        moved.moveTo(1, 1);
        moved.lineTo(3, 1);
        // Scaling maps (1, 1) to (2, 2) and (3, 1) to (6, 2); the requested translation then adds
        // 10 to x, giving 12 and 16.
        assertEquals(List.of("0:12.0,2.0", "1:16.0,2.0"), walk(moved.getPathIterator(AffineTransform.getTranslateInstance(10, 0))));
    }

    @Test
    void insertsBeforeAndAfterAnchorsAndAppends() {
        PathShape shape = new PathShape();
        Segment move = shape.moveTo(0, 0);
        Segment end = shape.lineTo(30, 0);
        // lineToBefore links the new segment after its anchor, lineToAfter before it
        shape.lineToBefore(move, 10, 0);
        shape.lineToAfter(20, 0, end);
        // The order 0, 10, 20, 30 shows the 10 placed right after the move and the 20 right before
        // the end.
        assertEquals(List.of("0:0.0,0.0", "1:10.0,0.0", "1:20.0,0.0", "1:30.0,0.0"), walk(shape.getPathIterator(null)));

        PathShape tail = new PathShape();
        tail.lineTo(40, 0);
        // The tail's one segment is moved, not copied: the shape goes from 4 to 5 segments and the
        // tail is left with 0.
        shape.append(tail);
        assertEquals(5, shape.getSegmentCount());
        assertEquals(0, tail.getSegmentCount());

        shape.addNode(end);   // unlinks the segment
        // With the line to 30 unlinked, 20 is followed directly by the appended 40.
        assertEquals(List.of("0:0.0,0.0", "1:10.0,0.0", "1:20.0,0.0", "1:40.0,0.0"), walk(shape.getPathIterator(null)));

        // After reset the iterator is done at once, with no leftover move segment.
        shape.reset();
        assertEquals(0, shape.getSegmentCount());
        assertTrue(shape.getPathIterator(null).isDone());
    }

    @Test
    void anchoredCurveInsertsAreCountedAsCurves() {
        PathShape shape = new PathShape();
        Segment move = shape.moveTo(0, 0);
        Segment end = shape.lineTo(30, 0);
        // Two curves go before the move anchor and two after the end anchor; keeping the returned
        // segments lets the loop remove them one at a time.
        List<Segment> curves = List.of(
                shape.quadToBefore(move, 5, 5, 10, 0),
                shape.curveToBefore(move, 2, 2, 4, 2, 6, 0),
                shape.quadToAfter(25, 5, 28, 0, end),
                shape.curveToAfter(21, 2, 22, 2, 24, 0, end));
        // While any curve remains the path must report non-linear, and flattening with tolerance
        // 0.1 must yield only moves and lines; after all four are removed it is linear again.
        for (Segment curve : curves) {
            assertFalse(shape.isLinear());
            for (PathIterator it = shape.getPathIterator(null, 0.1); !it.isDone(); it.next()) {
                int type = it.currentSegment(new double[6]);
                assertTrue(type == PathIterator.SEG_MOVETO || type == PathIterator.SEG_LINETO, "flattened: " + type);
            }
            shape.addNode(curve);
        }
        assertTrue(shape.isLinear());
    }
}

/*
 * Checks that a MappedIterator over a GraphElementSet yields each element's transformed value and
 * drops elements whose transform gives null. It also checks that the iterator behaves as a
 * standard Iterator at the end and on remove.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

class MappedIteratorTest {
    /**
     * Each element differs only in the x of its bounds, which the transform below uses as both
     * filter key and result.
     */
    private static GraphElement element(int x) {
        return new GraphElement() {
            public Rectangle getBounds() {
                return new Rectangle(x, 0, 1, 1);
            }

            public void paint(Graphics2D g) {
            }
        };
    }

    @Test
    void skipsElementsMappedToNull() {
        GraphElementSet set = new GraphElementSet(List.of(element(1), element(2), element(3)));
        MappedIterator it = new MappedIterator(set) {
            Object transform(GraphElement e) {
                // Element 2 maps to null and must be skipped, so the expected sequence is 1 then
                // 3.
                return e.getBounds().x == 2 ? null : e.getBounds().x;
            }
        };
        assertTrue(it.hasNext());
        // A repeated hasNext must not consume an element: the first next still returns 1.
        assertTrue(it.hasNext());
        assertEquals(1, it.next());
        assertEquals(3, it.next());
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::next);
        assertThrows(UnsupportedOperationException.class, it::remove);
    }
}

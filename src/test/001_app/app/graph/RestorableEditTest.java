/*
 * Checks that a RestorableEdit over one edge undoes and redoes in opposite directions depending on
 * its flag. With true it records a removal, so undo reinserts and redo removes; with false it
 * records a creation, so undo removes and redo reinserts.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node;
import org.junit.jupiter.api.Test;

class RestorableEditTest {
    @Test
    void removalEditUndoesAndRedoes() {
        Graph g = new Graph();
        Node a = g.createNode(), b = g.createNode(), c = g.createNode();
        Edge e = g.createEdge(a, b);
        // The edit is created before removeEdge, while the edge still runs from a to b.
        RestorableEdit removal = new RestorableEdit(null, e, true, g);
        g.removeEdge(e);

        removal.undo();
        assertTrue(g.containsEdge(e));
        assertSame(a, e.getSource());
        assertSame(b, e.getTarget());

        // endpoints changed after undo are the ones redo and the next undo use
        g.reinsertEdge(e, a, c);
        // Redo removes the edge that now runs from a to c, and the next undo brings it back with
        // target c rather than b.
        removal.redo();
        assertFalse(g.containsEdge(e));
        removal.undo();
        assertTrue(g.containsEdge(e));
        assertSame(c, e.getTarget());
    }

    @Test
    void creationEditRemovesOnUndoAndReinsertsOnRedo() {
        Graph g = new Graph();
        Node a = g.createNode(), b = g.createNode();
        Edge e = g.createEdge(a, b);
        RestorableEdit creation = new RestorableEdit(null, e, false, g);

        creation.undo();
        assertFalse(g.containsEdge(e));
        // After undo a has no outgoing edge, so its out-edge cursor reports not ok; after redo the
        // cursor's first edge is e again.
        assertFalse(a.outEdges().ok());
        creation.redo();
        assertTrue(g.containsEdge(e));
        assertSame(e, a.outEdges().edge());
    }
}

package app.graph;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.Graph;
import app.reflect.Node;
import org.junit.jupiter.api.Test;

class SearchSteppingTest {
    @Test
    void startNodesBecomeProbesUnlessTheyPass() {
        Graph g = new Graph();
        Node a = g.createNode(), b = g.createNode(), c = g.createNode(), d = g.createNode();
        g.setGroupNode(b, true);
        g.createEdge(b, a);          // b's group probe passes: a is visited
        g.setGroupNode(c, true);
        g.createEdge(c, d);          // c's group probe fails: d is not
        NodeSearch search = new NodeSearch(g, a, null);
        search.visited.set(a.index());
        NodeIterator stepper = new NodeIterator(search);

        // with skipped nodes waiting, no node is pulled
        search.skipped.add(d);
        assertFalse(stepper.advance());
        assertTrue(search.items.isEmpty());
        search.skipped.clear();

        // all nodes pulled, but a failed group probe keeps the result false
        assertFalse(stepper.advance());
        assertEquals(4, search.items.size());
        assertSame(b, ((NodeProbe)search.items.get(0)).node);
        assertSame(c, ((NodeProbe)search.items.get(1)).node);
        assertSame(c, ((GroupProbe)search.items.get(2)).node);
        assertSame(d, ((NodeProbe)search.items.get(3)).node);

        // nothing left and no failed group probe since this call began
        assertTrue(stepper.advance());
    }
}

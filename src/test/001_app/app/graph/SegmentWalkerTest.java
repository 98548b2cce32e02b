/*
 * Checks that a SegmentWalker goes through a's outgoing edges, skipping self-loops, edges into the
 * excluded node and edges into visited nodes, and queues usable edges one at a time on the
 * search's pending list. Advance is expected to return false after queuing or while work is
 * pending, and true once no edges remain.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node;
import org.junit.jupiter.api.Test;

class SegmentWalkerTest {
    @Test
    void walksOutEdgesPausingForPendingWork() {
        Graph g = new Graph();
        Node a = g.createNode(), b = g.createNode(), c = g.createNode(), d = g.createNode(), e = g.createNode();
        Edge ab = g.createEdge(a, b);
        g.createEdge(a, a);          // self-loop: skipped
        Edge ac = g.createEdge(a, c);
        g.createEdge(a, d);          // into the excluded node: skipped
        g.createEdge(a, e);          // e already visited: skipped
        NodeSearch search = new NodeSearch(g, a, null);
        search.visited.set(e.index());

        SegmentWalker walker = new SegmentWalker(search, d, a);
        // The first advance reaches ab, queues it and stops.
        assertFalse(walker.advance());
        assertEquals(List.of(ab), search.pending);
        // still pending: nothing more is walked
        assertFalse(walker.advance());
        assertEquals(List.of(ab), search.pending);

        search.pending.clear();
        // With pending cleared the walk resumes after ab, passes over the self-loop and queues ac.
        assertFalse(walker.advance());
        assertEquals(List.of(ac), search.pending);

        search.pending.clear();
        // The edges left go to d and the visited e, both skipped, so the walk ends with nothing
        // queued.
        assertTrue(walker.advance());
        assertTrue(search.pending.isEmpty());
    }
}

/*
 * Checks three orderings of edge layout on small inputs built by hand, each against exact expected
 * results. EdgeOrder sorts edges using node centres from a Network and per-edge profiles from a
 * ProfileLookup. SegmentChain turns a Route into segments sized by a SpanModel, merging across a
 * middle node only when its weight fits. ElementOrder sorts elements by bounds and then by their
 * neighbours in a route, and reversing it changes the result.
 */
package app.graph.edges;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.geom.Node;
import app.graph.ElementKind;
import app.graph.Entry;
import app.graph.Network;
import app.layout.LayoutGraph;
import app.reflect.Edge;
import org.junit.jupiter.api.Test;

class EdgeOrderingTest {
    @Test
    void shortEdgesFirstThenHigherScoreThenShorter() {
        LayoutGraph g = new LayoutGraph();
        app.reflect.Node a = g.createNode(), b = g.createNode(), c = g.createNode(), d = g.createNode();
        g.setCenter(a, 0, 0);
        g.setCenter(b, 50, 0);
        g.setCenter(c, 0, 40);
        g.setCenter(d, 500, 0);
        Edge shortPlain = g.createEdge(a, b);     // length 50, score 0
        Edge shortScored = g.createEdge(a, c);    // length 40, score 1 + 3
        Edge shortVetoed = g.createEdge(b, c);    // length ~64, kind 255 zeroes one side: score 3
        Edge longEdge = g.createEdge(a, d);       // length 500: class 2
        // Only two edges get real profiles; every other edge gets an empty first side and a null
        // second side, which the expected order treats as score 0.
        ProfileLookup lookup = e -> {
            if (e == shortScored) return new Profile(List.of(new Entry(1, false)), List.of(new Entry(1, true)));
            if (e == shortVetoed) return new Profile(List.of(new Entry(1, false), new Entry(255, false)), List.of(new Entry(2, true)));
            return new Profile(Collections.emptyList(), null);
        };
        // The input starts with the long edge so that the sort has to move it to the end.
        List<Edge> edges = new ArrayList<>(Arrays.asList(longEdge, shortPlain, shortVetoed, shortScored));
        edges.sort(new EdgeOrder(new Network(g), lookup));
        // Short edges come first, ordered by score 4, then 3, then 0, and the long edge comes
        // last.
        assertEquals(List.of(shortScored, shortVetoed, shortPlain, longEdge), edges);
    }

    @Test
    void segmentChainMergesFittingNeighbours() {
        Node a = new Node(0, false, 2), b = new Node(1, true, 3), c = new Node(2, false, 2);
        Route route = new Route(new Node[] {a, b, c}, new Object[] {"ab", "bc"}, 8, List.of());
        // Unit 5 makes level 1 five wide through SpanModel.scale. Cap 2 is the level-1 share per
        // weight, and 10 is each segment's starting capacity.
        SpanModel model = new SpanModel(5, 2, 10);

        SegmentChain chain = new SegmentChain(model, route, false);
        assertEquals(1, chain.getSegments().size());
        MergedSegment merged = (MergedSegment)chain.getSegments().get(0);
        // each part is capped at its outer end: cap 2 at level 1 times weight 2
        assertEquals(4, merged.first.getCapacity());
        assertEquals(4, merged.second.getCapacity());
        assertEquals(10, merged.first.getOffset());   // 8 * 5 / 2 * 0.5
        // A merged chain yields only its first route object as the path.
        assertEquals(List.of("ab"), chain.toPath());

        // the middle weight 9 exceeds the level's width 5: no merge
        Node heavy = new Node(1, true, 9);
        Route split = new Route(new Node[] {a, heavy, c}, new Object[] {"ab", "bc"}, 8, List.of());
        chain = new SegmentChain(model, split, false);
        assertEquals(2, chain.getSegments().size());
        // Without a merge, the first segment still gets cap 2 times a's weight 2.
        assertEquals(4, ((Segment)chain.getSegments().get(0)).getCapacity());
        assertEquals(List.of("ab", "bc"), chain.toPath());

        // merged mode takes the offsets from the weights, 0 once they run out
        split.weights = List.of(1.5);
        chain = new SegmentChain(model, split, true);
        // The single weight 1.5 goes to the first segment, and the second has none left.
        assertEquals(1.5, ((Segment)chain.getSegments().get(0)).getOffset());
        assertEquals(0.0, ((Segment)chain.getSegments().get(1)).getOffset());
    }

    @Test
    void elementsOrderByBoundsThenNeighbourKinds() {
        Element left = new Element(null, ElementKind.LEFT_START, new Bounds(0, 0, 10, 10), null, null);
        Element mid = new Element("r", ElementKind.RIGHT_START, new Bounds(0, 0, 10, 10), null, new Bounds(0, 0, 10, 30));
        Element right = new Element(null, ElementKind.RIGHT_START, new Bounds(0, 5, 10, 10), null, null);
        RouteFactory routes = new RouteFactory();
        // The route puts left directly before mid, so mid's neighbour is left.
        routes.add("r", new Route(new Node[0], new Object[0], 0, List.of(left, mid)));
        ElementOrder order = new ElementOrder(routes);
        order.assignPriorities(new ElementSet(List.of(left, mid, right)));

        List<Element> sorted = new ArrayList<>(List.of(right, mid, left));
        sorted.sort(order);
        // same y bounds: the one without a route (KIND_NONE) before the one after a LEFT element
        assertEquals(List.of(left, mid, right), sorted);

        order.setReversed(true);
        sorted.sort(order);
        // Reversing moves mid behind right, while left stays first.
        assertEquals(List.of(left, right, mid), sorted);
    }
}

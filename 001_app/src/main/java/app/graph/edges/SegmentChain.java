/*
 * Walks a route's nodes and cuts out a segment wherever exactly one node of a consecutive pair is
 * a split node, then joins neighbouring segments that share a node and fit the owner's limits into
 * merged segments. In merged mode each segment takes its offset from the route's weights in order.
 * Otherwise all segments share one offset derived from the route length, and their capacities are
 * capped by the weights at their ends. The resulting list, in route order, is what getSegments
 * returns and toPath turns into a path of edges.
 */
package app.graph.edges;

import app.base.Path;
import app.geom.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class SegmentChain {

    /**
     * Holds Segment and MergedSegment objects in route order; each segment appears either alone or
     * inside exactly one merged pair.
     */
    private final List segments;
    private final SpanModel owner;

    /**
     * @param merged true to take the segment offsets from the route's weights
     */
    SegmentChain(SpanModel owner, Route route, boolean merged) {
        this.owner = owner;
        Node[] nodes = route.getNodes();
        List tmp = new ArrayList();

        // offset for the segments, computed once per route
        double radius = (SpanModel.scale(owner, route.getLength()) / 2) *
            SpanModel.defaultFactor();

        Segment last = null;
        Iterator i;
        if (merged && route.weights != null) {
            i = route.weights.iterator();
        } else {
            i = Collections.EMPTY_LIST.iterator();
        }

        for (int j = 0; j < nodes.length - 1; j++) {

            Node prev = nodes[j];
            Node next = nodes[j + 1];
            if (NodeUtil.isSplit(prev) == NodeUtil.isSplit(next)) {
                // not in segment
                continue;
            }

            Segment curr;
            if (merged) {
                // offsets come from the route's weights, 0 once they run out
                double offset = i.hasNext() ? ((Double)i.next()).doubleValue() : 0;
                curr = Segment.create(prev, next, route, j, offset);
            } else {
                curr = Segment.create(prev, next, route, j, nodes.length - 1, SpanModel.limit(owner));
                curr.setOffset(radius);
            }

            // A merge consumes both segments and clears last, so a merged pair never joins a third
            // segment; a segment that cannot merge is stored once the next one arrives.
            if (canMerge(last, curr)) {
                if (!merged) {
                    // limit each part at its outer end only
                    applyLimit(last, true, false);
                    applyLimit(curr, false, true);
                }
                tmp.add(new MergedSegment(last, curr, merged));
                last = null;
            } else {
                if (last != null) {
                    if (!merged) {
                        // limit at both ends
                        applyLimit(last, true, true);
                    }
                    tmp.add(last);
                    last = curr;
                } else {
                    last = curr;
                }
            }
        }

        if (last != null) {
            if (!merged) {
                // as above
                applyLimit(last, true, true);
            }
            tmp.add(last);
        }
        this.segments = tmp;
    }

    private boolean canMerge(Segment first, Segment second) {
        if ((first == null) || (first.next != second.previous)) {
            return false;
        }
        
        double weight = first.next.getWeight();

        // Both shares use the cap for the first segment's level.
        double limit = SpanModel.cap(owner, first.getLevel());
        double firstShare = Math.min(first.getCapacity(), first.previous.getWeight() * limit);
        double secondShare = Math.min(second.getCapacity(), second.next.getWeight() * limit);

        // Example: with cap 2, first capacity 3 and previous weight 1 give share 2, and second
        // capacity 5 and next weight 2 give share 4; a shared weight of 5 fits because 2 + 4 is at
        // least 5, provided it does not exceed the scale for the first segment's level.
        if ((weight > SpanModel.scale(owner, first.getLevel())) || ((firstShare + secondShare) < weight)) {
            // doesn't fit the bundle -> no merge
            return false;
        }

        if ((first.getFromId() == second.getFromId())
                || (first.getToId() == second.getToId())) {
            // same start or same end -> no merge
            return false;
        }
        return true;
    }

    // caps the capacity by the weights at the selected ends
    private void applyLimit(Segment segment, boolean first, boolean second) {
        // With neither end selected, weight stays at Double.MAX_VALUE.
        double weight = Double.MAX_VALUE;
        if (first) {
            weight = segment.previous.getWeight();
        }
        if (second) {
            weight = Math.min(weight, segment.next.getWeight());
        }
        // Example: with cap 1.5, previous weight 2 and next weight 3, and both ends selected, the
        // capacity becomes min(1.5 × 2, capacity), so at most 3.
        segment.setCapacity(Math.min(SpanModel.cap(owner, segment.getLevel()) * weight,
                segment.getCapacity()));
    }

    public List getSegments() {
        return segments;
    }

    public Path toPath() {
        Path path = new Path();
        if (segments != null) {
            for (Iterator i = segments.iterator(); i.hasNext();) {
                // Each stored item is cast to Piece, so both Segment and MergedSegment objects
                // must be Pieces.
                Piece seg = (Piece)i.next();
                path.add(seg.getEdge());
            }
        }
        return path;
    }
}

/*
 * Sorts a network's edges so that short edges come first, ties go to the edge whose forward and
 * backward profile entries score higher, and remaining ties go to the shorter edge. The
 * constructor computes a score once for every edge the network yields and keeps it in a map.
 * Lengths are instead recomputed on each comparison from the network's node positions, so moving
 * nodes during a sort changes the order.
 */
package app.graph.edges;

import app.reflect.Edge;
import app.base.EdgeIterator;
import app.base.ScoreMap;
import app.geom.Geometry;
import app.graph.Entry;
import app.graph.Network;
import app.util.Maps;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Orders edges by length class (short before long), then by the score of
 * their profile entries in both directions (higher first), then by length
 * (shorter first).
 */
class EdgeOrder implements Comparator {

    /**
     * Length bounds used by classify: a length below 100 is class 3, below 1000 class 2, and
     * anything else class 1.
     */
    private static final int LIMIT_LOW = 100;
    private static final int LIMIT_HIGH = 1000;

    private final ScoreMap scores;
    private final Network source;

    public EdgeOrder(Network source, ProfileLookup lookup) {
        this.source = source;
        this.scores = Maps.newEdgeMap();
        for (EdgeIterator i = source.edges(); i.hasNext(); i.advance()) {
            Edge edge = i.next();
            Profile profile = lookup.lookup(edge);
            List forward = profile.getEntries(true);
            List backward = profile.getEntries(false);
            // Each direction adds 0, 1 or 3, so a score lies between 0 and 6; an edge whose
            // entries are all blocked in both directions scores 6 and sorts ahead of one with
            // unblocked entries, which scores 2.
            int score = weightOf(forward) + weightOf(backward);
            scores.put(edge, score);
        }
    }

    private int classify(double length) {
        if (length < LIMIT_LOW) {
            return 3;
        } else if (length < LIMIT_HIGH) {
            return 2;
        } else {
            return 1;
        }
    }

    // 0 if empty or any entry has kind 255, 1 if some entry is not blocked, else 3
    private int weightOf(List entries) {
        if (entries == null || entries.isEmpty()) {
            return 0;
        }
        boolean some = false;
        for (Iterator i = entries.iterator(); i.hasNext();) {
            Entry entry = (Entry)i.next();
            int k = entry.getKind();
            if (k == 255) {
                return 0;
            } else if (!entry.isBlocked()) {
                some = true;
            }
        }
        return some ? 1 : 3;
    }

    public int compare(Object object1, Object object2) {
        Edge edge1 = (Edge)object1;
        Edge edge2 = (Edge)object2;
        
        double length1 = Geometry.distance(source.getPosition(edge1.getSource()), source.getPosition(edge1.getTarget()));
        double length2 = Geometry.distance(source.getPosition(edge2.getSource()), source.getPosition(edge2.getTarget()));
        int lengthClass1 = classify(length1);
        int lengthClass2 = classify(length2);

        // A higher class means a shorter edge and wins: lengths 50 and 500 give classes 3 and 2,
        // so the second branch returns -1 and the 50-long edge comes first.
        if (lengthClass1 < lengthClass2) {
            return 1;
        } else if (lengthClass2 < lengthClass1) {
            return -1;
        } else {
            int score1 = scores.getInt(edge1);
            int score2 = scores.getInt(edge2);
            // The higher score sorts first, so score 6 precedes score 2.
            if (score1 < score2) {
                return 1;
            } else if (score2 < score1) {
                return -1;
            } else {
                // With equal class and score, the shorter edge comes first; exactly equal lengths
                // tie.
                if (length1 < length2) {
                    return -1;
                } else if (length2 < length1) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    }
}

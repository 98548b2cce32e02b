/*
 * Factory helpers that return a new score map or priority map on each call.
 */
package app.util;

import app.base.PriorityMap;
import app.base.ScoreMap;

public final class Maps {
    private Maps() {
    }

    public static ScoreMap newEdgeMap() {
        return new ScoreMap();
    }

    public static PriorityMap newElementMap() {
        return new PriorityMap();
    }
}

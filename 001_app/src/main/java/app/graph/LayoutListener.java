/*
 * Pairs a RoutingLayouter with an EdgeMap of edge types; both references are final and set once.
 */
package app.graph;

import app.reflect.EdgeMap;

class LayoutListener {
    final RoutingLayouter layouter;
    final EdgeMap edgeTypes;

    LayoutListener(RoutingLayouter layouter, EdgeMap edgeTypes) {
        this.layouter = layouter;
        this.edgeTypes = edgeTypes;
    }
}

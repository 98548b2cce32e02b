package app.graph;

import app.reflect.EdgeMap;

/**
 * Put into the layout graph while a routing layouter's router runs; gives the router the layouter
 * and its edge types.
 */
class LayoutListener {
    final RoutingLayouter layouter;
    final EdgeMap edgeTypes;

    LayoutListener(RoutingLayouter layouter, EdgeMap edgeTypes) {
        this.layouter = layouter;
        this.edgeTypes = edgeTypes;
    }
}

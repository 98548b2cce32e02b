package app.graph.edges;

import app.graph.ElementKind;

/**
 * An element placed along a route: its kind, the key of its route (null if on none), its bounds
 * and the bounds of its label and path (either may be null).
 */
class Element {
    private final Object routeKey;
    private final ElementKind kind;
    private final Bounds bounds;
    private final Bounds labelBounds;
    private final Bounds pathBounds;

    Element(Object routeKey, ElementKind kind, Bounds bounds, Bounds labelBounds, Bounds pathBounds) {
        this.routeKey = routeKey;
        this.kind = kind;
        this.bounds = bounds;
        this.labelBounds = labelBounds;
        this.pathBounds = pathBounds;
    }

    Object getRouteKey() {
        return routeKey;
    }

    ElementKind getKind() {
        return kind;
    }

    Bounds getBounds() {
        return bounds;
    }

    Bounds getLabelBounds() {
        return labelBounds;
    }

    Bounds getPathBounds() {
        return pathBounds;
    }
}

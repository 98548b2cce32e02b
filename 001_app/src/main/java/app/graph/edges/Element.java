/*
 * Describes one routed element as an immutable record. It holds a route key, its ElementKind, and
 * three Bounds: for the element, its label and its path. Route keeps elements in order and finds
 * an element's neighbours by their position in that list.
 */
package app.graph.edges;

import app.graph.ElementKind;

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

package app.graph.edges;

import java.util.Collection;

/**
 * Wraps a raw Collection of elements and returns it exactly as stored.
 */
class ElementSet {
    private final Collection elements;

    ElementSet(Collection elements) {
        this.elements = elements;
    }

    Collection getElements() {
        return elements;
    }
}

/*
 * Wraps a raw Collection of elements. The static getElements accessor returns the same collection
 * that was passed in, not a copy.
 */
package app.graph;

import java.util.Collection;

class GraphElementSet {
    private final Collection elements;

    GraphElementSet(Collection elements) {
        this.elements = elements;
    }

    static Collection getElements(GraphElementSet set) {
        return set.elements;
    }
}

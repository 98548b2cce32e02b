/*
 * Holds a routed path: its nodes, its edges by index, its total length and its ordered elements,
 * plus a weights list that callers can set.
 */
package app.graph.edges;

import app.geom.Node;

import java.util.List;

class Route {
    private final Node[] nodes;
    private final Object[] edges;
    private final double length;
    private final List elements;
    List weights;

    Route(Node[] nodes, Object[] edges, double length, List elements) {
        this.nodes = nodes;
        this.edges = edges;
        this.length = length;
        this.elements = elements;
    }

    Node[] getNodes() {
        return nodes;
    }

    Object getEdge(int index) {
        // The index is not checked, so it must lie within the edges array.
        return edges[index];
    }

    double getLength() {
        return length;
    }

    /**
     * Finds the element with indexOf, so for a duplicate the first occurrence decides. It returns
     * null for the first element or for one not in the list.
     */
    Element previousOf(Element element) {
        int i = elements.indexOf(element);
        return i > 0 ? (Element)elements.get(i - 1) : null;
    }

    /**
     * Returns null for the last element or for one that is absent, where indexOf gives -1. For
     * example, in [a,b,c], nextOf(b) is c and nextOf(c) is null.
     */
    Element nextOf(Element element) {
        int i = elements.indexOf(element);
        return i >= 0 && i < elements.size() - 1 ? (Element)elements.get(i + 1) : null;
    }
}

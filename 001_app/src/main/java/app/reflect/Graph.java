/*
 * Mutable graph of indexed nodes and directed edges, plus group-node marks and a key-value store
 * of data providers. Edges live in an insertion-ordered set, and each source node also keeps its
 * own outgoing list. Removing an edge only takes it out of the set, so Node.outEdges filters that
 * list by set membership, and reinsertion can restore the edge as it was or with new ends.
 */
package app.reflect;

import app.base.MutableGraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Graph implements MutableGraph {
    private final List<Node> nodes = new ArrayList<>();
    private final Set<Edge> edges = new LinkedHashSet<>();
    private final Set<Node> groupNodes = new LinkedHashSet<>();
    private final Map<Object, Object> dataProviders = new HashMap<>();

    public Node createNode() {
        // Each index equals the list position at creation; for example, the third node created
        // gets index 2.
        Node node = new Node(this, nodes.size());
        nodes.add(node);
        return node;
    }

    public Edge createEdge(Node source, Node target) {
        Edge edge = new Edge(source, target);
        // Only the source records the edge; targets keep no incoming list.
        source.out.add(edge);
        edges.add(edge);
        return edge;
    }

    public List<Node> getNodes() {
        return nodes;
    }

    public EdgeCursor edges() {
        // Iterates a copy of the set, so edges added or removed later do not affect a cursor
        // already handed out.
        return new EdgeCursor(new ArrayList<>(edges));
    }

    public Node getSource(Edge edge) {
        return edge.source;
    }

    public Node getTarget(Edge edge) {
        return edge.target;
    }

    public boolean containsEdge(Edge edge) {
        return edges.contains(edge);
    }

    public void removeEdge(Edge edge) {
        // The edge stays in its source's out list, which lets reInsertEdge restore it without
        // rewiring.
        edges.remove(edge);
    }

    public void reInsertEdge(Edge edge) {
        // Adding an edge that is already present changes nothing, because edges is a set.
        edges.add(edge);
    }

    public void reinsertEdge(Edge edge, Node source, Node target) {
        // Detaches the edge from its old source first, so it never sits in two out lists after
        // rewiring.
        edge.source.out.remove(edge);
        edge.source = source;
        edge.target = target;
        source.out.add(edge);
        edges.add(edge);
    }

    public void setGroupNode(Node node, boolean group) {
        if (group) groupNodes.add(node); else groupNodes.remove(node);
    }

    public boolean isGroupNode(Node node) {
        return groupNodes.contains(node);
    }

    /**
     * Null gives a copy of all nodes, and a Node array is wrapped as a list. Anything else must be
     * Iterable, or the cast throws ClassCastException.
     */
    public Iterator iterate(Object nodes) {
        if (nodes == null) return new ArrayList<>(this.nodes).iterator();
        if (nodes instanceof Node[]) return List.of((Node[])nodes).iterator();
        return ((Iterable)nodes).iterator();
    }

    public Object getDataProvider(Object key) {
        return dataProviders.get(key);
    }

    public void addDataProvider(Object key, Object provider) {
        dataProviders.put(key, provider);
    }

    public void removeDataProvider(Object key) {
        dataProviders.remove(key);
    }
}

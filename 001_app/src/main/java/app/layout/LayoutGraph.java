/*
 * Extends the graph with per-node centers, per-edge point paths and a key-value store for layout
 * data. Readers get defaults instead of null: a node without a center sits at (0,0), and an edge
 * without a stored path runs straight between its end centers.
 */
package app.layout;

import app.geom.Position;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LayoutGraph extends Graph {
    private final Map<Node, Position> centers = new HashMap<>();
    private final Map<Edge, List<Position>> paths = new HashMap<>();
    private final Map<Object, Object> values = new HashMap<>();

    public void setCenter(Node node, double x, double y) {
        centers.put(node, new Position(x, y));
    }

    public Position getCenter(Node node) {
        Position p = centers.get(node);
        return p == null ? new Position(0, 0) : p;
    }

    public List<Position> getPath(Edge edge) {
        List<Position> path = paths.get(edge);
        return path == null ? List.of(getCenter(edge.getSource()), getCenter(edge.getTarget())) : path;
    }

    public void setPath(Edge edge, List<Position> points) {
        // Copies the points, so later changes to the caller's list do not reach the stored path.
        paths.put(edge, new ArrayList<>(points));
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Object key) {
        return (T)values.get(key);
    }

    public void put(Object key, Object value) {
        values.put(key, value);
    }

    public void remove(Object key) {
        values.remove(key);
    }
}

/*
 * Associates values with edges by hash lookup; get returns null for an edge never set.
 */
package app.reflect;

import java.util.HashMap;
import java.util.Map;

public class EdgeMap {
    private final Map<Edge, Object> values = new HashMap<>();

    public Object get(Edge edge) {
        return values.get(edge);
    }

    public void set(Edge edge, Object value) {
        values.put(edge, value);
    }
}

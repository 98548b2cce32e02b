/*
 * Maps keys to routes in a hash map; adding under an existing key replaces its route, and an
 * unknown key gives null.
 */
package app.graph.edges;

import java.util.HashMap;
import java.util.Map;

class RouteFactory {
    private final Map routes = new HashMap();

    void add(Object key, Route route) {
        routes.put(key, route);
    }

    Route routeOf(Object key) {
        return (Route)routes.get(key);
    }
}

/*
 * Ties selection data to a GraphView. The constructor registers a SelectionListener for the view's
 * "Graph" property. lookupProvider fetches a graph's data provider under DATA_KEY and returns null
 * for a null graph.
 */
package app.graph;

import app.reflect.Graph;

import java.util.HashSet;
import java.util.Set;

class SelectionSupport {
    static final Object DATA_KEY = "SelectionSupport.DATA_KEY";

    final GraphView view;
    /**
     * getProvider returns this raw HashSet itself, so every caller shares and can modify the same
     * set.
     */
    private final Set provider = new HashSet();

    SelectionSupport(GraphView view) {
        this.view = view;
        view.addPropertyChangeListener("Graph", new SelectionListener(this));
    }

    static Object getProvider(SelectionSupport support) {
        return support.provider;
    }

    static Object lookupProvider(Graph graph) {
        return graph == null ? null : graph.getDataProvider(DATA_KEY);
    }
}

package app.graph;

import java.util.EventObject;

/**
 * Tells that the selection of the source changed.
 */
public class SelectionEvent extends EventObject {
    public SelectionEvent(Object source) {
        super(source);
    }
}

/*
 * Carries only its source, as a plain EventObject.
 */
package app.graph;

import java.util.EventObject;

public class SelectionEvent extends EventObject {
    public SelectionEvent(Object source) {
        super(source);
    }
}

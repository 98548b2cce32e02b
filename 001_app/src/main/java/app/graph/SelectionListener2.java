/*
 * Receives selection events from a graph through onGraph2DSelectionEvent.
 */
package app.graph;

import java.util.EventListener;

public interface SelectionListener2 extends EventListener {
    public void onGraph2DSelectionEvent(SelectionEvent event);
}

/*
 * Undo step that removes or reinserts one edge in a Graph store. hasSavedState chooses the
 * direction: when true, undo reinserts and redo removes; when false, undo removes and redo
 * reinserts. Before each removal the edge's current source and target are saved, and reinsertion
 * uses them.
 */
package app.graph;

import app.reflect.Graph;
import app.reflect.Edge;
import app.reflect.Node;

class RestorableEdit extends GraphUndoEdit {
    boolean hasSavedState;
    private final Graph store;
    GraphElement element;
    Edge target;
    GraphElement key;
    Node savedValue;
    Node savedNode;

    public RestorableEdit(GraphElement element, Edge target, boolean hasSavedState, Graph store) {
        this.element = element;
        this.target = target;
        this.hasSavedState = hasSavedState;
        this.store = store;
        // With hasSavedState, the endpoints are captured now, so the first undo can reinsert
        // before any removal has run here.
        if (hasSavedState) {
            this.savedValue = store.getSource(target);
            this.savedNode = store.getTarget(target);
        }

    }

    public void undo() {
        if (this.hasSavedState) {
            this.store.reinsertEdge(this.target, this.savedValue, this.savedNode);
            // With GraphItem.controlFlag set, execution also falls through to the removal below.
            if (!GraphItem.controlFlag) {
                return;
            }
        }

        this.savedValue = this.store.getSource(this.target);
        this.savedNode = this.store.getTarget(this.target);
        this.store.removeEdge(this.target);
    }

    public void redo() {
        if (this.hasSavedState) {
            this.savedValue = this.store.getSource(this.target);
            this.savedNode = this.store.getTarget(this.target);
            this.store.removeEdge(this.target);
            if (!GraphItem.controlFlag) {
                return;
            }
        }

        this.store.reinsertEdge(this.target, this.savedValue, this.savedNode);
    }
}

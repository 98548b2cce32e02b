/*
 * Checks that SelectionSupport keeps its provider under DATA_KEY on whichever graph its GraphView
 * shows, moving it on each setGraph. It also checks that ToolStateHandler turns its tool on and
 * off on particular state codes.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.*;

import app.event.StateEvent;
import app.reflect.Graph;
import org.junit.jupiter.api.Test;

class ViewEventsTest {
    @Test
    void selectionProviderMovesWithTheViewsGraph() {
        GraphView view = new GraphView();
        SelectionSupport selection = new SelectionSupport(view);
        // The provider is read once so the later checks can compare by identity.
        Object provider = SelectionSupport.getProvider(selection);
        Graph first = new Graph(), second = new Graph(), foreign = new Graph();
        foreign.addDataProvider(SelectionSupport.DATA_KEY, "other");

        view.setGraph(first);
        assertSame(provider, first.getDataProvider(SelectionSupport.DATA_KEY));
        view.setGraph(second);
        // Switching graphs removes the provider from the old graph as well as adding it to the new
        // one.
        assertNull(first.getDataProvider(SelectionSupport.DATA_KEY));
        assertSame(provider, second.getDataProvider(SelectionSupport.DATA_KEY));
        // another provider is neither replaced nor removed
        view.setGraph(foreign);
        assertEquals("other", foreign.getDataProvider(SelectionSupport.DATA_KEY));
        view.setGraph(second);
        assertEquals("other", foreign.getDataProvider(SelectionSupport.DATA_KEY));
    }

    @Test
    void toolIsActiveBetweenStates3And4() {
        ToolController tool = new ToolController();
        ToolStateHandler handler = new ToolStateHandler(tool);
        handler.stateChanged(new StateEvent(this, 3));
        assertTrue(tool.isActive());
        // State 5 leaves the tool active; only state 4 turns off what state 3 turned on.
        handler.stateChanged(new StateEvent(this, 5));
        assertTrue(tool.isActive());
        handler.stateChanged(new StateEvent(this, 4));
        assertFalse(tool.isActive());
    }
}

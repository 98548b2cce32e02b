package app.graph;

/**
 * A tool that is active between a start (state 3) and an end (state 4) reported to its listener.
 */
class ToolController {
    private boolean active;

    static void setActive(ToolController controller, boolean active) {
        controller.active = active;
    }

    boolean isActive() {
        return active;
    }
}

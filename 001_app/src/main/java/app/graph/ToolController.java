/*
 * Holds an active flag that is false at first; it is set through the static setActive and read
 * with isActive.
 */
package app.graph;

class ToolController {
    private boolean active;

    static void setActive(ToolController controller, boolean active) {
        controller.active = active;
    }

    boolean isActive() {
        return active;
    }
}

/*
 * Holds two raw lists of entries, one for each direction. getEntries(true) returns the forward
 * list and getEntries(false) the backward list, both as stored.
 */
package app.graph.edges;

import java.util.List;

class Profile {
    private final List forward;
    private final List backward;

    Profile(List forward, List backward) {
        this.forward = forward;
        this.backward = backward;
    }

    List getEntries(boolean forward) {
        return forward ? this.forward : this.backward;
    }
}

/*
 * Carries an int type code along with the event source, as a standard EventObject.
 */
package app.event;

import java.util.EventObject;

public class StateEvent extends EventObject {
    private final int type;

    public StateEvent(Object source, int type) {
        super(source);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

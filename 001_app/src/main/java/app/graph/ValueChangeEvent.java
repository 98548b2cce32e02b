/*
 * PropertyChangeEvent whose constructor takes a ResultSink as source and carries an extra user
 * object, so the cast in getSourceNode holds. EventObject rejects a null source with
 * IllegalArgumentException.
 */
package app.graph;

import java.beans.PropertyChangeEvent;

public class ValueChangeEvent extends PropertyChangeEvent {
    private Object userObject;

    public ValueChangeEvent(ResultSink source, Object userObject, String propertyName, Object oldValue, Object newValue) {
        super(source, propertyName, oldValue, newValue);
        this.userObject = userObject;
    }

    public ResultSink getSourceNode() {
        return (ResultSink)this.getSource();
    }

    public Object getUserObject() {
        return this.userObject;
    }

    public String getPropertyName() {
        return super.getPropertyName();
    }
}

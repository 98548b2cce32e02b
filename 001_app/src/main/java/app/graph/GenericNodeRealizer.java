/*
 * Publishes the name of the current RealizerConfiguration to property-change listeners.
 * refreshState copies configuration.name into a cached field, or null when no configuration is
 * set. notifyChanged then fires a "configuration" event carrying that cached name, so refreshState
 * must run first or listeners see the old name. findClass loads a class by name and turns a
 * missing class into an error.
 */
package app.graph;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class GenericNodeRealizer {
    static Class d_Class;
    static Class hbClass;
    static Class dhClass;
    static Class uvClass;
    static Class xdClass;
    static Class bkClass;
    static Class flClass;
    static Class mjClass;
    static Class m9Class;
    static Class uClass;
    static Class d4Class;
    static Class iClass;
    static Class mvClass;
    static Class haClass;
    static Class gClass;
    static Class lgClass;
    static Class fgClass;

    RealizerConfiguration configuration;
    private String configurationName;
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    static Class findClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Rethrowing as an Error spares callers a checked exception; only the message of the
            // ClassNotFoundException is kept.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    void refreshState() {
        configurationName = configuration == null ? null : configuration.name;
    }

    void notifyChanged() {
        // The old value is always null, so PropertyChangeSupport fires even when the name is
        // unchanged. It suppresses an event only when the old and new values are both non-null and
        // equal.
        changes.firePropertyChange("configuration", null, configurationName);
    }
}

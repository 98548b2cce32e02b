/*
 * Keeps the current Profile and announces its name to property-change listeners. setProfile only
 * stores the profile and fires nothing. refresh fires a "profile" event carrying the stored
 * profile's name, or null when none is set, so a change becomes visible only after refresh.
 * loadClass loads a class by name and rethrows a missing class as NoClassDefFoundError.
 */
package app.graph;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class ProfileHost {
    static Class profileHandlerClass;
    static Class selectionHandlerClass;
    static Class rendererClass;
    static Class realizerFactoryClass;
    static Class edgeRouterClass;
    static Class pathCalculatorClass;
    static Class layouterClass;
    static Class styleSourceClass;
    static Class elementFilterClass;
    static Class bendProviderClass;
    static Class bendHandlerClass;
    static Class pathLayouterClass;
    static Class nodeMoverClass;
    static Class selectorClass;
    static Class stylistClass;
    static Class labelPlacerClass;

    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private Profile profile;

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Only the message of the ClassNotFoundException is carried into the error.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Profile getProfile(ProfileHost host) {
        return host.profile;
    }

    static void setProfile(ProfileHost host, Profile profile) {
        host.profile = profile;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    public void refresh() {
        // With an old value of null the event always fires, even when the name is unchanged. With
        // no profile set, listeners still get an event whose old and new values are both null.
        changes.firePropertyChange("profile", null, profile == null ? null : profile.name);
    }
}

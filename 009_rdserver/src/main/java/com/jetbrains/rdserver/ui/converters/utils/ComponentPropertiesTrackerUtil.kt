/*
 * Mirrors Swing component properties onto a client control. The current value is applied once;
 * when component change tracking is on, a property change listener keeps it updated while the
 * lifetime lasts.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.beans.PropertyChangeListener
import javax.swing.JComponent

object ComponentPropertiesTrackerUtil {
  fun trackComponentDefaultProperties(component: JComponent, trackOptions: TrackOptions, control: BeControl, lifetime: Lifetime) {
    control.enabled.set(component.isEnabled)
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { control.enabled.set(component.isEnabled) }
    // bracketIfAlive adds the listener only if the lifetime is still alive and removes it when the
    // lifetime ends.
    lifetime.bracketIfAlive({ component.addPropertyChangeListener("enabled", listener) },
                            { component.removePropertyChangeListener("enabled", listener) })
  }

  fun trackComponentNamedProperty(component: JComponent, name: String, trackOptions: TrackOptions, lifetime: Lifetime, onChange: (Any?) -> Unit) {
    // Reads a client property; Swing fires property changes under the same key name, which the
    // listener below receives.
    onChange(component.getClientProperty(name))
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { onChange(it.newValue) }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(name, listener) },
                            { component.removePropertyChangeListener(name, listener) })
  }
}

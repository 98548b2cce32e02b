// Stand-in for the host platform: how an action is shown, with change events.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.util.Key
import java.beans.PropertyChangeListener
import java.beans.PropertyChangeSupport
import javax.swing.Icon

class Presentation(text: String? = null) {
  private val changes = PropertyChangeSupport(this)
  private val clientProperties = HashMap<Key<*>, Any?>()

  var text: String? = text
    set(value) { val old = field; field = value; changes.firePropertyChange(PROP_TEXT, old, value) }
  var description: String? = null
    set(value) { val old = field; field = value; changes.firePropertyChange(PROP_DESCRIPTION, old, value) }
  /**
   * Icon is fixed to null and visibility to true, with no setters; in the platform's Presentation
   * both can be set, and setting them fires change events.
   */
  val icon: Icon? = null
  var isEnabled: Boolean = true
  val isVisible: Boolean = true
  val isEnabledAndVisible: Boolean get() = isEnabled && isVisible

  fun <T> getClientProperty(key: Key<T>): T? {
    @Suppress("UNCHECKED_CAST")
    return clientProperties[key] as T?
  }

  fun <T> putClientProperty(key: Key<T>, value: T?) {
    val old = clientProperties.put(key, value)
    changes.firePropertyChange(key.toString(), old, value)
  }

  fun addPropertyChangeListener(listener: PropertyChangeListener) = changes.addPropertyChangeListener(listener)

  companion object {
    const val PROP_TEXT: String = "text"
    const val PROP_DESCRIPTION: String = "description"
    const val PROP_ICON: String = "icon"
  }
}

// Stand-in for the IDE platform's presentation of an action: whether it is enabled and visible, and its text; it tells
// its listeners of each change, and keeps client properties by key.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.util.Key
import java.beans.PropertyChangeListener
import java.beans.PropertyChangeSupport
import java.util.concurrent.ConcurrentHashMap
import javax.swing.Icon

class Presentation {
  private val changes = PropertyChangeSupport(this)

  var isEnabled: Boolean = true
    set(value) { val old = field; field = value; changes.firePropertyChange("enabled", old, value) }
  var isVisible: Boolean = true
    set(value) { val old = field; field = value; changes.firePropertyChange("visible", old, value) }
  var text: String? = null
    set(value) { val old = field; field = value; changes.firePropertyChange("text", old, value) }
  var icon: Icon? = null
    set(value) { val old = field; field = value; changes.firePropertyChange("icon", old, value) }
  private val clientProperties = ConcurrentHashMap<Key<*>, Any>()

  /** The value kept under [key] for the components that show this presentation. */
  @Suppress("UNCHECKED_CAST")
  fun <T> getClientProperty(key: Key<T>): T? = clientProperties[key] as T?

  /** Keeps [value] under [key], telling the listeners under the key's name. */
  fun <T> putClientProperty(key: Key<T>, value: T?) {
    val old = if (value == null) clientProperties.remove(key) else clientProperties.put(key, value)
    changes.firePropertyChange(key.toString(), old, value)
  }

  fun isEnabledAndVisible(): Boolean = isEnabled && isVisible

  fun setEnabledAndVisible(enabled: Boolean) {
    isEnabled = enabled
    isVisible = enabled
  }

  fun addPropertyChangeListener(listener: PropertyChangeListener) = changes.addPropertyChangeListener(listener)

  fun removePropertyChangeListener(listener: PropertyChangeListener) = changes.removePropertyChangeListener(listener)
}

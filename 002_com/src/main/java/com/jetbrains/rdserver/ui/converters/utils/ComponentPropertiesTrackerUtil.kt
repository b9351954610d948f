package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.openapi.Disposable
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.beans.PropertyChangeListener
import javax.swing.JComponent

/** Keeps a control in step with the properties of the Swing component that it was converted from. */
object ComponentPropertiesTrackerUtil {
  /** Keeps [control] enabled while [component] is. */
  fun trackComponentDefaultProperties(component: JComponent, trackOptions: TrackOptions, control: BeControl, lifetime: Lifetime) {
    control.enabled.set(component.isEnabled)
    trackComponentNamedProperty(component, "enabled", trackOptions, lifetime) { control.enabled.set(component.isEnabled) }
  }

  /**
   * Tells [handler] the client property [name] of [component] now and, while [lifetime] lives and the options track the
   * component, each new value of the property [name].
   */
  fun trackComponentNamedProperty(component: JComponent, name: String, trackOptions: TrackOptions, lifetime: Lifetime, handler: (Any?) -> Unit) {
    handler(component.getClientProperty(name))
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { handler(it.newValue) }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(name, listener) }, { component.removePropertyChangeListener(name, listener) })
  }
}

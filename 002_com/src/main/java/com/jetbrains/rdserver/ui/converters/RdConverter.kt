package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BePanel
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTextControl
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import java.awt.Component
import javax.swing.JComboBox
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.text.JTextComponent

/** Converts a Swing component of a kind to the control that the client of a session shows for it. */
interface RdConverter<in T : Component> {
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}

/** Where a converted component shows on the client. */
enum class BeConversionContext { LUX, POPUP }

/**
 * How a conversion for the client of [session] follows changes: with [track], the control follows the component's changes and
 * the component the client's; [beforeModelChange] and [afterModelChange] run around each change that the client makes, and
 * [modelChangeComponentProvider] names another component to take it.
 */
class TrackOptions(
  val session: ClientAppSession,
  track: Boolean = true,
  val conversionContext: BeConversionContext? = null,
  val beforeModelChange: (() -> Unit)? = null,
  val afterModelChange: (() -> Unit)? = null,
  val modelChangeComponentProvider: (() -> Component?)? = null,
) {
  val componentChangeTrack: Boolean = track
  val modelChangeTrack: Boolean = track
}

private object LabelConverter : RdConverter<JLabel> {
  override fun convert(component: JLabel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl =
    label(component.text.orEmpty()).also { control ->
      ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, control, lifetime)
      ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component, "text", trackOptions, lifetime) { control.text.set(component.text.orEmpty()) }
    }
}

private object TextComponentConverter : RdConverter<JTextComponent> {
  override fun convert(component: JTextComponent, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    val text = Property(component.text)
    if (trackOptions.modelChangeTrack) text.change.advise(lifetime) { if (component.text != it) component.text = it }
    return textBox(text, lifetime).also { control: BeTextBox ->
      ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, control, lifetime)
    }
  }
}

/** An editor as the text of its document. */
private object EditorConverter : RdConverter<EditorComponentImpl> {
  override fun convert(component: EditorComponentImpl, trackOptions: TrackOptions, lifetime: Lifetime): BeControl =
    BeTextControl(Property(component.editor.document.charsSequence.toString()))
}

private object PanelConverter : RdConverter<JPanel> {
  override fun convert(component: JPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl =
    BePanel(component.components.map { it.toBeModel(trackOptions, lifetime) }).also { control ->
      ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, control, lifetime)
    }
}

/** The converters by the kind of component that each takes, the first that takes a component converting it. */
private val converters: List<Pair<Class<out Component>, RdConverter<*>>> = listOf(
  JComboBox::class.java to JComboBoxConverter<Any?>(),
  JLabel::class.java to LabelConverter,
  JTextComponent::class.java to TextComponentConverter,
  JPanel::class.java to PanelConverter,
  EditorComponentImpl::class.java to EditorConverter,
)

/** The control that the client of [trackOptions]' session shows for [component], kept in step while [lifetime] lives. */
fun toBeModel(component: Component, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  val converter = converters.firstOrNull { (type, _) -> type.isInstance(component) }?.second
                  ?: throw IllegalArgumentException("no converter takes ${component.javaClass.name}")
  @Suppress("UNCHECKED_CAST")
  return (converter as RdConverter<Component>).convert(component, trackOptions, lifetime)
}

@JvmName("toBeModelOf")
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl = toBeModel(this, trackOptions, lifetime)

// Stand-in for the IDE platform's Kotlin UI DSL: a panel of rows of real Swing components, built from its builder
// calls. A bound input shows its property's value and writes it back on the dialog panel's apply(); a validation is kept
// for the dialog. Alignment and the named gaps only keep the components in their rows' order.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBRadioButton
import java.awt.FlowLayout
import java.awt.event.ActionEvent
import javax.swing.AbstractButton
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import kotlin.reflect.KMutableProperty0

enum class AlignX { LEFT, CENTER, RIGHT, FILL }

enum class RightGap { SMALL, COLUMNS }

enum class TopGap { SMALL, MEDIUM }

/** The vertical gap between the rows of a panel. */
interface SpacingConfiguration {
  val verticalComponentGap: Int
}

/** A value that a bound input reads and writes. */
interface MutableProperty<T> {
  fun get(): T
  fun set(value: T)
}

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = object : MutableProperty<T> {
  override fun get(): T = this@toMutableProperty.get()
  override fun set(value: T) = this@toMutableProperty.set(value)
}

/** This property as one that may be read as null; a null that is written is dropped. */
fun <T : Any> MutableProperty<T>.toNullableProperty(): MutableProperty<T?> = object : MutableProperty<T?> {
  override fun get(): T? = this@toNullableProperty.get()
  override fun set(value: T?) {
    if (value != null) this@toNullableProperty.set(value)
  }
}

/** A panel of rows, built by [init]. */
fun panel(init: Panel.() -> Unit): DialogPanel = DialogPanel().also { Panel(it, it, null).init() }

open class Panel internal constructor(internal val dialogPanel: DialogPanel, internal val container: JPanel,
                                      internal val buttonGroup: ButtonsGroup?) {
  private var spacing: SpacingConfiguration? = null

  fun row(label: String? = null, init: Row.() -> Unit): Row {
    spacing?.let { if (container.componentCount > 0) container.add(Box.createVerticalStrut(it.verticalComponentGap)) }
    val row = Row(this)
    if (label != null) row.container.add(JLabel(label))
    row.init()
    container.add(row.container)
    return row
  }

  /** A panel nested in this one. */
  fun panel(init: Panel.() -> Unit): Panel {
    val nested = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
    container.add(nested)
    return Panel(dialogPanel, nested, buttonGroup).apply(init)
  }

  /** The rows that [init] builds, spaced by [spacingConfiguration]. */
  fun customizeSpacingConfiguration(spacingConfiguration: SpacingConfiguration, init: Panel.() -> Unit) {
    val outer = spacing
    spacing = spacingConfiguration
    init()
    spacing = outer
  }

  /** A group of radio buttons, one selected; [title] heads it when it is not empty. */
  fun buttonsGroup(title: String?, init: Panel.() -> Unit): ButtonsGroup {
    if (!title.isNullOrEmpty()) container.add(JLabel(title))
    val group = ButtonsGroup(dialogPanel)
    Panel(dialogPanel, container, group).init()
    return group
  }
}

/** The radio buttons of a group, each standing for a value. */
class ButtonsGroup internal constructor(private val dialogPanel: DialogPanel) {
  internal val group = ButtonGroup()
  internal val buttons = mutableListOf<Pair<JBRadioButton, Any?>>()

  /** Selects the button of [property]'s value, and writes the selected button's value to it on apply. */
  fun <T> bind(property: MutableProperty<T>, type: Class<T>): ButtonsGroup {
    buttons.firstOrNull { it.second == property.get() }?.first?.isSelected = true
    dialogPanel.applyCallbacks.add {
      buttons.firstOrNull { it.first.isSelected }?.let { (_, value) -> property.set(type.cast(value)) }
    }
    return this
  }
}

class Row internal constructor(private val panel: Panel) {
  internal val container = JPanel(FlowLayout(FlowLayout.LEFT))

  private fun <T : JComponent> cell(component: T): Cell<T> {
    container.add(component)
    return Cell(component, panel.dialogPanel)
  }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  fun comment(text: String): Cell<JLabel> = cell(JLabel(text).apply { font = font.deriveFont(font.size2D - 1) })

  fun icon(icon: Icon): Cell<JLabel> = cell(JLabel(icon))

  /** A radio button of the enclosing buttons group, standing for [value]. */
  fun radioButton(text: String, value: Any? = null): Cell<JBRadioButton> {
    val button = JBRadioButton(text)
    panel.buttonGroup?.let { group ->
      group.group.add(button)
      group.buttons.add(button to value)
    }
    return cell(button)
  }

  fun textFieldWithBrowseButton(browseDialogTitle: String): Cell<TextFieldWithBrowseButton> =
    cell(TextFieldWithBrowseButton(browseDialogTitle))

  fun <T> comboBox(items: Collection<T>): Cell<ComboBox<T>> {
    @Suppress("UNCHECKED_CAST")
    return cell(ComboBox((items as Collection<Any?>).toTypedArray() as Array<T>))
  }

  fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink> = cell(ActionLink(text) { action(it) })

  fun topGap(gap: TopGap): Row {
    container.border = javax.swing.BorderFactory.createEmptyBorder(if (gap == TopGap.SMALL) 4 else 8, 0, 0, 0)
    return this
  }
}

/** One component of a row. */
class Cell<out T : JComponent> internal constructor(val component: T, internal val dialogPanel: DialogPanel) {
  fun gap(rightGap: RightGap): Cell<T> = this

  fun align(align: AlignX): Cell<T> = this

  fun applyToComponent(task: T.() -> Unit): Cell<T> {
    component.task()
    return this
  }

  /** Runs [listener] each time the text of a field, or the choice of a button, changes. */
  fun onChanged(listener: (T) -> Unit): Cell<T> {
    when (val target = component) {
      is TextFieldWithBrowseButton -> target.textField.document.addDocumentListener(object : DocumentListener {
        override fun insertUpdate(e: DocumentEvent) = listener(component)
        override fun removeUpdate(e: DocumentEvent) = listener(component)
        override fun changedUpdate(e: DocumentEvent) = listener(component)
      })
      is AbstractButton -> target.addItemListener { listener(component) }
    }
    return this
  }

  /** Keeps [validation] for the dialog: what the component lacks, or null. */
  fun validationOnApply(validation: (T) -> ValidationInfo?): Cell<T> {
    dialogPanel.validations.add { validation(component) }
    return this
  }
}

fun Cell<JBRadioButton>.selected(value: Boolean): Cell<JBRadioButton> {
  component.isSelected = value
  return this
}

/** Shows [property]'s text in the field, and writes the field's text to it on apply. */
fun Cell<TextFieldWithBrowseButton>.bindText(property: MutableProperty<String>): Cell<TextFieldWithBrowseButton> {
  component.text = property.get()
  dialogPanel.applyCallbacks.add { property.set(component.text) }
  return this
}

/** Selects [property]'s item, and writes the selected item to it on apply. */
fun <T> Cell<ComboBox<T>>.bindItem(property: MutableProperty<T?>): Cell<ComboBox<T>> {
  component.selectedItem = property.get()
  @Suppress("UNCHECKED_CAST")
  dialogPanel.applyCallbacks.add { property.set(component.selectedItem as T?) }
  return this
}

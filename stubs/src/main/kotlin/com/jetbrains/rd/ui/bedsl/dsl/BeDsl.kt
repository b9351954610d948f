// Stand-in for the rd UI framework's DSL of the UI shared with a client: builders of the plain control models.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeSplitter
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

fun label(text: String): BeLabel = BeLabel(Property(text))

fun splitter(first: BeControl, second: BeControl, isVertical: Boolean, proportion: Float): BeControl =
  BeSplitter(first, second, isVertical, proportion)

/** A text box that shows [text] and writes the user's edits back to it while [lifetime] lives. */
fun textBox(text: IProperty<String>, lifetime: Lifetime): BeTextBox {
  val box = BeTextBox(Property(text.value))
  text.change.advise(lifetime) { box.text.set(it) }
  box.text.change.advise(lifetime) { text.set(it) }
  return box
}

/**
 * A combo box of [items], each shown as [present] makes it, with [selected] selected; [onSelected] is told each item that the
 * client's user selects while [lifetime] lives.
 */
fun <T> combobox(lifetime: Lifetime, items: List<T>, selected: T, id: String, onSelected: (T) -> Unit, present: (T) -> BeControl): BeComboBox {
  val comboBox = BeComboBox()
  comboBox.values.addAll(items.map(present))
  comboBox.selectedIndex.set(items.indexOf(selected))
  comboBox.selectedIndex.change.advise(lifetime) { index -> items.getOrNull(index)?.let(onSelected) }
  return comboBox
}

fun <T : BeControl> T.withBorder(border: BeBorder): T = apply { this.border.set(border) }

// Stand-in for the rd UI framework's DSL of the UI shared with a client: builders of the plain control models (controls,
// grids, a scrollable panel, validation).
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeGridElement
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeScrollablePanel
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.reactive.IPropertyView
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

/** A label that shows each value of [text] while [lifetime] lives. */
fun label(text: IPropertyView<String>, lifetime: Lifetime): BeLabel =
  BeLabel(Property(text.value)).apply { text.change.advise(lifetime) { this.text.set(it) } }

/** A check box of [text], checked as [checked] is, that writes the user's checks back to it while [lifetime] lives. */
fun checkbox(text: String, checked: IProperty<Boolean>, lifetime: Lifetime): BeCheckbox {
  val checkbox = BeCheckbox(Property(text), Property(checked.value))
  checked.change.advise(lifetime) { checkbox.checked.set(it) }
  checkbox.checked.change.advise(lifetime) { checked.set(it) }
  return checkbox
}

/** A combo box of [items] whose selection follows [selected] both ways while [lifetime] lives. */
fun <T> combobox(selected: IProperty<T>, lifetime: Lifetime, items: List<T>, present: (T) -> BeControl): BeComboBox {
  val comboBox = combobox(lifetime, items, selected.value, "", selected::set, present)
  selected.change.advise(lifetime) { comboBox.selectedIndex.set(items.indexOf(it)) }
  return comboBox
}

fun scrollablePanel(scrollbarPolicy: BeScrollbarPolicy, content: () -> BeControl): BeControl =
  BeScrollablePanel(content(), scrollbarPolicy)

/** Builds a grid of one control a row. */
class VerticalGridBuilder {
  internal val rows = mutableListOf<List<BeGridElement>>()

  fun row(content: () -> BeControl) {
    rows.add(listOf(BeGridElement(content(), BeSizingType.Fill, BeSizingType.Fit, 1, 1)))
  }
}

/** Builds a grid of rows of cells, each cell spanning columns and rows. */
class SpanGridBuilder {
  internal val rows = mutableListOf<MutableList<BeGridElement>>()

  /** Starts a new row with the cell of [content]. */
  fun newRowChild(width: BeSizingType, height: BeSizingType, colSpan: Int, rowSpan: Int, fixed: Boolean, content: () -> BeControl) {
    rows.add(mutableListOf(BeGridElement(content(), width, height, colSpan, rowSpan)))
  }

  /** Adds the cell of [content] to the row started last. */
  fun existingRowChild(width: BeSizingType, colSpan: Int, rowSpan: Int, fixed: Boolean, content: () -> BeControl) {
    val row = rows.last()
    row.add(BeGridElement(content(), width, row.first().height, colSpan, rowSpan))
  }
}

fun verticalGrid(init: VerticalGridBuilder.() -> Unit): BeGrid = BeGrid(VerticalGridBuilder().apply(init).rows)

/** A grid of spanning cells, known by [id]. */
fun verticalGrid(id: String, init: SpanGridBuilder.() -> Unit): BeGrid = BeGrid(SpanGridBuilder().apply(init).rows)

fun <T : BeControl> T.withMargin(left: Int, top: Int = 0, right: Int = 0, bottom: Int = 0): T =
  apply { margin.set(BeMargin(left, top, right, bottom)) }

fun <T : BeControl> T.withMinSize(width: Int): T = apply { minSize.set(width) }

fun <T : BeControl> T.withMaxSize(width: Int): T = apply { maxSize.set(width) }

fun BeLabel.withCustomTextStyle(style: BeFontStyle): BeLabel = apply { fontStyle.set(style) }

/** Validates each text of this box by [rule] while [lifetime] lives, the box showing the result. */
fun BeTextBox.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): BeTextBox = apply {
  text.advise(lifetime) { validationResult.set(ValidationResult(rule(it).validationState)) }
}

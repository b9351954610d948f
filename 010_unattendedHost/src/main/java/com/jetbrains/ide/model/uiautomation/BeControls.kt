package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

/** A border of a control. */
abstract class BeBorder

/** A border that takes room and draws nothing. */
class BeEmptyBorder : BeBorder()

enum class ValidationStates { validationPassed, validationWarning, validationError }

/** How a control shows the state of its validation. */
enum class ValidationStyle { Border }

data class ValidationResult(val state: ValidationStates)

/** A control that shows the result of validating its value. */
abstract class BeControlWithValidationOnProperty : BeControl() {
  val validationResult: IProperty<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed))
  val validationStyle: IProperty<ValidationStyle?> = Property(null)
}

/** A text that the client shows. */
class BeLabel(val text: IProperty<String>) : BeControl() {
  val fontStyle: IProperty<BeFontStyle?> = Property(null)
}

/** A text that the client's user edits. */
class BeTextBox(val text: IProperty<String>) : BeControlWithValidationOnProperty()

/** A drop-down list of [values], of which the one at [selectedIndex] shows. */
open class BeComboBox : BeControlWithValidationOnProperty() {
  val values: ViewableList<BeControl> = ViewableList()
  val selectedIndex: IProperty<Int> = Property(-1)
}

/** A drop-down list whose shown value the client's user edits in [editor]. */
class BeEditorComboBox(val editor: BeControl) : BeComboBox()

/** Two controls side by side, or one above the other, [proportion] of the room going to the first. */
class BeSplitter(val first: BeControl, val second: BeControl, val isVertical: Boolean, val proportion: Float) : BeControl()

/** Controls laid out together. */
class BePanel(val children: List<BeControl>) : BeControl()

enum class BeFontStyle { MONOSPACE }

enum class BeScrollbarPolicy { VERTICAL }

/** How a grid sizes a cell: to its content, or to the room that is left. */
enum class BeSizingType { Fit, Fill }

/** A text that the client's user clicks to run an action. */
class BeLink(val text: IProperty<String>) : BeControl() {
  val clicked: com.jetbrains.rd.util.reactive.Signal<Unit> = com.jetbrains.rd.util.reactive.Signal()
}

/** A button that the client's user presses to run an action. */
class BeButton(val text: IProperty<String>) : BeControl() {
  val pressed: com.jetbrains.rd.util.reactive.Signal<Unit> = com.jetbrains.rd.util.reactive.Signal()
}

/** A box that the client's user checks or clears. */
class BeCheckbox(val text: IProperty<String>, val checked: IProperty<Boolean>) : BeControl()

/** A cell of a grid: its [content], how it is sized, and the columns and rows that it spans. */
class BeGridElement(val content: BeControl, val width: BeSizingType, val height: BeSizingType, val colSpan: Int, val rowSpan: Int)

/** Controls laid out in [rows] of cells. */
class BeGrid(val rows: List<List<BeGridElement>>) : BeControl()

/** A panel that scrolls its [content], with the scroll bars of [scrollbarPolicy]. */
class BeScrollablePanel(val content: BeControl, val scrollbarPolicy: BeScrollbarPolicy) : BeControl()

/** A panel under a [title] that the client's user folds and unfolds. */
class BeCollapsiblePanel(val title: String, val content: BeControl, expanded: Boolean) : BeControl() {
  val isExpanded: IProperty<Boolean> = Property(expanded)
}

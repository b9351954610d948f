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
class BeLabel(val text: IProperty<String>) : BeControl()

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

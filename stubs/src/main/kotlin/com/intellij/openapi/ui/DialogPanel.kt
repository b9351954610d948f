// Stand-in for the IDE platform's dialog panel: a panel whose bound inputs are written to their properties on apply(),
// and checked by their validations.
package com.intellij.openapi.ui

import javax.swing.BoxLayout
import javax.swing.JPanel

class DialogPanel : JPanel() {
  internal val applyCallbacks = mutableListOf<() -> Unit>()
  internal val validations = mutableListOf<() -> ValidationInfo?>()

  init {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
  }

  /** Writes each bound input's value to its property. */
  fun apply() = applyCallbacks.forEach { it() }

  /** What the inputs lack, by their validations; empty when nothing. */
  fun validateAll(): List<ValidationInfo> = validations.mapNotNull { it() }
}

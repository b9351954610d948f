// Stand-in for the IDE platform's dialog builder: a modal Swing dialog of a centre panel with OK and Cancel; show()
// answers the exit code (0 for OK, 1 for Cancel or a closed window). OK stays while a dialog panel in it has a failed
// validation.
package com.intellij.openapi.ui

import java.awt.BorderLayout
import java.awt.Component
import java.awt.Container
import java.awt.FlowLayout
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JOptionPane
import javax.swing.JPanel

open class DialogBuilder {
  private var centerPanel: JComponent? = null
  private var title: String = ""
  private val actions = mutableListOf<CustomizableAction>()

  fun setCenterPanel(panel: JComponent) {
    centerPanel = panel
  }

  fun setTitle(title: String) {
    this.title = title
  }

  fun addOkAction(): CustomizableAction = CustomizableAction("OK", OK_EXIT_CODE).also { actions.add(it) }

  fun addCancelAction(): CustomizableAction = CustomizableAction("Cancel", CANCEL_EXIT_CODE).also { actions.add(it) }

  /** Shows the dialog until a button closes it; answers that button's exit code. */
  fun show(): Int {
    var exitCode = CANCEL_EXIT_CODE
    val dialog = JDialog(null as java.awt.Frame?, title, true)
    val buttons = JPanel(FlowLayout(FlowLayout.RIGHT))
    for (action in actions) {
      buttons.add(JButton(action.text).apply {
        addActionListener {
          val failed = if (action.exitCode == OK_EXIT_CODE) dialogPanels(centerPanel).flatMap { it.validateAll() }.firstOrNull() else null
          if (failed != null) {
            JOptionPane.showMessageDialog(dialog, failed.message)
          }
          else {
            exitCode = action.exitCode
            dialog.dispose()
          }
        }
      })
    }
    dialog.contentPane.add(centerPanel, BorderLayout.CENTER)
    dialog.contentPane.add(buttons, BorderLayout.SOUTH)
    dialog.pack()
    dialog.isVisible = true
    return exitCode
  }

  private fun dialogPanels(component: Component?): List<DialogPanel> = when (component) {
    is DialogPanel -> listOf(component)
    is Container -> component.components.flatMap { dialogPanels(it) }
    else -> emptyList()
  }

  /** A button of the dialog, whose text may be set. */
  class CustomizableAction(internal var text: String, val exitCode: Int) {
    fun setText(text: String) {
      this.text = text
    }
  }

  companion object {
    const val OK_EXIT_CODE: Int = 0
    const val CANCEL_EXIT_CODE: Int = 1
  }
}

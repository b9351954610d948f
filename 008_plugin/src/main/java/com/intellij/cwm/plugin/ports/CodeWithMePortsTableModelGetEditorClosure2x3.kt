/*
 * Cell editor for a port that lets editing finish only when the typed text equals the row's
 * current port number or passes checkPort.
 */
package com.intellij.cwm.plugin.ports

import com.intellij.ui.components.fields.ExtendableTextField
import javax.swing.DefaultCellEditor

class CodeWithMePortsTableModelGetEditorClosure2x3 internal constructor(private val cellEditor: ExtendableTextField,
                                private val table: CodeWithMePortsTableModel,
                                private val port: UiForwardedPort) : DefaultCellEditor(cellEditor) {
  override fun stopCellEditing(): Boolean {
    val inputValue = cellEditor.text?.toIntOrNull()
    // Re-entering the unchanged number, such as 8080 on a row already at 8080, skips checkPort
    // entirely.
    if (inputValue != null && port.port.toIntOrNull() == inputValue) {
      return super.stopCellEditing()
    }
    val message = table.checkPort(port, cellEditor.text, cellEditor)
    // A non-null message keeps the editor open, because super.stopCellEditing runs only after
    // checkPort returns null.
    return message == null && super.stopCellEditing()
  }
}

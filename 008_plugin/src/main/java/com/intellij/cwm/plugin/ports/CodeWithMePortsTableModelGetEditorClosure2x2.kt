/*
 * Watches focus leaving a port cell editor and, when checkPort rejects the typed text, removes the
 * table row whose port matches this row's port by number.
 */
package com.intellij.cwm.plugin.ports

import com.intellij.ui.components.fields.ExtendableTextField
import java.awt.event.FocusEvent
import java.awt.event.FocusListener

class CodeWithMePortsTableModelGetEditorClosure2x2 internal constructor(
  private val table: CodeWithMePortsTableModel,
  private val port: UiForwardedPort,
  private val cellEditor: ExtendableTextField,
) : FocusListener {
  override fun focusGained(e: FocusEvent) {}

  override fun focusLost(e: FocusEvent) {
    // Ports are compared as integers, so "080" matches "80"; two unparsable ports both give null
    // and so also count as a match.
    val existingItem = table.items.find { it.port.toIntOrNull() == port.port.toIntOrNull() }
    val errorMessage = table.checkPort(port, cellEditor.text, cellEditor)
    // A rejected value drops the row holding the same port number
    if (errorMessage != null && existingItem != null) {
      table.removeRow(table.indexOf(existingItem))
    }
  }

}

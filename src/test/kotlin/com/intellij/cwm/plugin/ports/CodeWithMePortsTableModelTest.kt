/*
 * Checks the port column's cell editor in the ports table model: which texts it accepts when
 * editing stops, how it marks its text field when it refuses one, and what leaving the field does
 * to a row. Each test works through the editor of a real model that starts with two rows, 8080
 * over HTTP and 5432 over TCP.
 */
package com.intellij.cwm.plugin.ports

import com.intellij.ui.components.fields.ExtendableTextField
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.event.FocusEvent
import javax.swing.DefaultCellEditor

class CodeWithMePortsTableModelTest {
  private val model = CodeWithMePortsTableModel()
  private val web = UiForwardedPort("8080", PortType.HTTP)
  private val db = UiForwardedPort("5432", PortType.TCP)

  init {
    model.addRow(web)
    model.addRow(db)
  }

  private fun portEditor(port: UiForwardedPort): DefaultCellEditor {
    // The editor comes from the first column that lets this row be edited.
    val column = model.columnInfos.indexOfFirst { it.isCellEditable(port) }
    return model.columnInfos[column].getEditor(port) as DefaultCellEditor
  }

  private val DefaultCellEditor.field get() = component as ExtendableTextField

  @Test
  fun `the port editor keeps an unchanged or a free valid number and refuses others, marking its field`() {
    val editor = portEditor(web)
    editor.field.text = "8080"
    assertTrue(editor.stopCellEditing())

    // 5432 is the other row's port, 0 and 65536 are out of range, and "http" is not a number. Each
    // refusal must leave the field outlined as an error.
    for (refused in listOf("5432", "0", "65536", "http")) {
      editor.field.text = refused
      assertFalse(editor.stopCellEditing(), refused)
      assertEquals("error", editor.field.getClientProperty("JComponent.outline"))
    }

    editor.field.text = "9090"
    assertTrue(editor.stopCellEditing())
    // After an accepted value the outline property is unset again.
    assertNull(editor.field.getClientProperty("JComponent.outline"))
  }

  @Test
  fun `leaving the port editor with a refused number drops the row, and with a valid one keeps it`() {
    val added = UiForwardedPort("", PortType.TCP)
    model.addRow(added)
    val field = portEditor(added).field
    val focusLost = FocusEvent(field, FocusEvent.FOCUS_LOST)

    field.text = "3000"
    // Calling the field's focus listeners directly stands in for the user leaving the field.
    field.focusListeners.forEach { it.focusLost(focusLost) }
    assertEquals(listOf(web, db, added), model.items)

    field.text = "8080"
    field.focusListeners.forEach { it.focusLost(focusLost) }
    // 8080 already belongs to the first row, so leaving the field with it drops the new row
    // instead of keeping it.
    assertEquals(listOf(web, db), model.items)
  }
}

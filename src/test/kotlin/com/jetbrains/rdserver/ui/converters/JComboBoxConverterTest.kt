package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.application.HostApplicationTest
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import javax.swing.DefaultComboBoxModel
import javax.swing.JComboBox
import javax.swing.JScrollPane

class JComboBoxConverterTest : HostApplicationTest() {
  private val options get() = TrackOptions(connectClient("guest"))

  @Test
  fun `a combo box and its control follow each other while the lifetime lives`() {
    val model = DefaultComboBoxModel(arrayOf("a", "b"))
    val comboBox = JComboBox(model)
    val lifetime = LifetimeDefinition()
    val control = comboBox.toBeModel(options, lifetime) as BeComboBox

    control.selectedIndex.set(1)
    assertEquals("b", comboBox.selectedItem)
    model.addElement("c")
    comboBox.selectedIndex = 0
    comboBox.isEnabled = false
    assertEquals(listOf("a", "b", "c"), control.values.map { (it as BeLabel).text.value })
    assertEquals(0, control.selectedIndex.value)
    assertFalse(control.enabled.value)

    lifetime.terminate()
    model.removeElement("c")
    assertEquals(3, control.values.size)
  }

  @Test
  fun `an editable combo box gets a control with an editor, and a component that no converter takes fails`() {
    val comboBox = JComboBox(arrayOf("a", "b")).apply { isEditable = true }
    val control = comboBox.toBeModel(options, LifetimeDefinition()) as BeEditorComboBox
    assertEquals("a", (control.editor as BeTextBox).text.value)
    control.selectedIndex.set(1)
    assertEquals("b", comboBox.selectedItem)
    assertThrows<IllegalArgumentException> { JScrollPane().toBeModel(options, LifetimeDefinition()) }
  }
}

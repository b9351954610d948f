package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.ui.dsl.listCellRenderer.listCellRenderer
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.JPanel

class BeUIDslRendererProviderTest : HostApplicationTest() {
  @Test
  fun `a UI-DSL list renderer made for a remote client renders rows that its combo box shows as labels, the local user's its own way`() {
    val session = connectClient("guest")
    val remote = ClientId.withExplicitClientId(session.clientId) { listCellRenderer<String> { text(value); text("!") } }
    val control = JComboBox(arrayOf("a", "b")).apply { renderer = remote }.toBeModel(TrackOptions(session), LifetimeDefinition()) as BeComboBox
    assertEquals(listOf("a !", "b !"), control.values.map { (it as BeLabel).text.value })

    val local = listCellRenderer<String> { text(value) }
    assertTrue(local.getListCellRendererComponent(JList(), "a", 0, false, false) is JPanel)
  }
}

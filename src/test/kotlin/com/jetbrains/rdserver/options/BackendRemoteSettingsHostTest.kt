package com.jetbrains.rdserver.options

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BePanel
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class BackendRemoteSettingsHostTest : HostApplicationTest() {
  private val id = TestFontConfigurable::class.java.name

  private fun openSettings(isController: Boolean): RemoteSettingsSession {
    val protocol = Protocol()
    PerClientProtocolExtListenerManager(connectClient("client", isController, protocol), clientLifetime).startDeliveringMessages()
    val sessions = protocol.remoteSettingsModel.remoteSettingsSessions
    waitFor { sessions[RemoteSettingsSessionKey(null)] != null }
    return sessions[RemoteSettingsSessionKey(null)]!!
  }

  @Test
  fun `the controlling client edits and applies a page of the host's settings, searches them, and the dialog's apply stops at a hidden lookup`() {
    val session = openSettings(isController = true)
    assertEquals(listOf(id), session.configurablesInfos.map { it.id })

    val page = ConfigurableModel().also { session.configurablesModels[id] = it }
    val component = ConfigurableComponent().also { page.contentComponent.set(it) }
    val panel = (component.content.value as BeControlConfigurableComponentContent).control as BePanel
    assertEquals("Font size", (panel.children[0] as BeLabel).text.value)

    (panel.children[1] as BeTextBox).text.set("14")
    page.checkIsModified.fire(Unit)
    assertTrue(page.isModified.value)
    page.apply.fire(Unit)
    page.checkIsModified.fire(Unit)
    assertEquals(false, page.isModified.value)

    session.searchText.set("SIZE")
    waitFor { session.matchingConfigurableIds.value == setOf(id) }

    val stop = assertThrows<NoSuchMethodException> { session.apply.fire(Unit) }
    assertTrue("4007992788863021102" in stop.message!!)
  }

  @Test
  fun `a guest's settings dialog offers no page of the host`() {
    assertEquals(emptyList<Any>(), openSettings(isController = false).configurablesInfos)
  }
}

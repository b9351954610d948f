package com.jetbrains.rdserver.actions

import com.intellij.openapi.application.HostApplicationTest
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class AccessActionFilterProviderTest : HostApplicationTest() {
  /** Whether each of [ids] shows enabled to a client that connects as [id]. */
  private fun enabledFor(id: String, isController: Boolean, vararg ids: String): List<Boolean> {
    val protocol = Protocol()
    PerClientProtocolExtListenerManager(connectClient(id, isController, protocol), clientLifetime).startDeliveringMessages()
    val actions = protocol.getOrCreateExtension(AsyncActionsModel::class) { AsyncActionsModel() }
    return ids.map { runBlocking { actions.updateAction.startSuspending(AsyncActionUpdateRequest(it)).isEnabled } }
  }

  @Test
  fun `an action shows enabled to a client only when the access that the host grants it meets the action's requirements`() {
    val ids = arrayOf("TestFileWriteAction", "TestOwnerAction", "TestReadAction", "TestComboBoxAction")
    assertEquals(listOf(false, false, true, true), enabledFor("guest", false, *ids))
    assertEquals(listOf(true, true, true, true), enabledFor("controller", true, *ids))
  }
}

/*
 * Runs the update of the action registered as BackendReportIssue on a fresh presentation and
 * checks whether it is offered as a remote client connects and goes away.
 */
package com.intellij.cwm.plugin.diagnostics

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BackendReportIssueActionTest : HostApplicationTest() {
  private fun update(): Presentation {
    val event = AnActionEvent(presentation = Presentation())
    ActionManager.getInstance().getAction("BackendReportIssue")!!.update(event)
    return event.presentation
  }

  @Test
  fun `reporting an issue is offered to the host while a remote client is connected, and not to the client`() {
    assertFalse(update().isVisible)

    // A nested lifetime lets the test end this client's connection alone.
    val connection = clientLifetime.createNested()
    val client = connectClient("guest", lifetime = connection)
    assertTrue(update().run { isEnabled && isVisible })
    // With the guest's client id as coroutine context, the action stays hidden.
    assertFalse(runBlocking(client.clientId.asContextElement()) { update().isVisible })

    connection.terminate()
    assertFalse(update().isEnabled)
  }
}

/*
 * Starts the per-client protocol listener for a guest session in a host application test. It then
 * watches the AsyncActionsModel extension for the action registrations it receives: first the
 * whole registry, then a single entry when an action's template text changes.
 */
package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.onEdt
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class BackendActionsRegistrationHostTest : HostApplicationTest() {

  @Test
  fun `a client's actions model gets every registered action, and an action again when its template changes`() {
    val protocol = Protocol()
    PerClientProtocolExtListenerManager(RemoteAppSessionImpl(ClientId("guest"), false, protocol), clientLifetime).startDeliveringMessages()
    val registered = LinkedBlockingQueue<List<ActionRegistrationModel>>()
    // Each list sent on registerActions is queued, so the test can wait for it with a timeout.
    protocol.getOrCreateExtension(AsyncActionsModel::class) {
      AsyncActionsModel().also { it.registerActions.advise(clientLifetime) { models -> registered.add(models) } }
    }

    val registry = registered.poll(10, TimeUnit.SECONDS)!!
    // The first list must name exactly the actions that ActionManager lists, compared as sets so
    // that order and repeats don't matter.
    assertEquals(ActionManager.getInstance().getActionIdList("").toSet(), registry.map { it.id }.toSet())

    // on the Swing thread, after the host's step that sends the registry and then starts listening for changes
    onEdt { ActionManager.getInstance().getAction("TestReportGroup")!!.templatePresentation.text = "report" }
    assertEquals(listOf(ActionRegistrationModel("TestReportGroup", "report")), registered.poll(10, TimeUnit.SECONDS))
  }
}

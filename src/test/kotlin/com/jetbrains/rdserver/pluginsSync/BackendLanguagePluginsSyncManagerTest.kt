/*
 * Checks the host's BackendLanguagePluginsSyncManager, which the client session holds under
 * sessionKey once its protocol extensions start delivering messages. The test plays the client
 * side of the languagePluginsSyncModel: it answers isPluginInstalledOnClient from a fixed set and
 * pushes every installOnBackendFinished or uninstallOnBackendFinished event into a queue. The
 * tests then call the manager's pluginInstalled and pluginUninstalled and check which events reach
 * the client and how isPluginInstalledOnBackend answers.
 */
package com.jetbrains.rdserver.pluginsSync

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.extensions.PluginId
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.languagePluginsSyncModel
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class BackendLanguagePluginsSyncManagerTest : HostApplicationTest() {
  private val protocol = Protocol()
  private val session = RemoteAppSessionImpl(ClientId("client"), true, protocol)
  /**
   * Events the client received, as "installed id" or "uninstalled id" in arrival order; polling
   * with a timeout waits for asynchronous delivery.
   */
  private val finished = LinkedBlockingQueue<String>()

  /** The client's plug-in sync model, created by the client that has [clientHas], and the host's manager that it got. */
  private fun connectClient(clientHas: Set<String>): BackendLanguagePluginsSyncManager {
    // Starting delivery is what makes the manager appear in the session's user data, read at the
    // end of this helper.
    PerClientProtocolExtListenerManager(session, clientLifetime).startDeliveringMessages()
    val model = protocol.languagePluginsSyncModel
    // Installs the client's handler for this call, which answers true only for ids in clientHas.
    model.isPluginInstalledOnClient.set { id: String -> id in clientHas }
    model.installOnBackendFinished.advise(clientLifetime) { finished.add("installed $it") }
    model.uninstallOnBackendFinished.advise(clientLifetime) { finished.add("uninstalled $it") }
    return session.getUserData(BackendLanguagePluginsSyncManager.sessionKey)!!
  }

  @Test
  fun `a plug-in installed on the host counts for the client until its install has been checked against the client`() = runBlocking {
    val manager = connectClient(clientHas = emptySet())
    val isInstalledOnBackend = protocol.languagePluginsSyncModel.isPluginInstalledOnBackend
    // Before any install has been checked, a plug-in the host runs, such as host, counts as
    // installed on the backend, while an unknown id does not.
    assertTrue(isInstalledOnBackend.startSuspending("host"))
    assertFalse(isInstalledOnBackend.startSuspending("no-such-plugin"))

    manager.pluginInstalled(PluginId.getId("host"))
    assertEquals("installed host", finished.poll(10, TimeUnit.SECONDS))
    // The client lacks host, so its install was reported, and after that the same query answers
    // false.
    assertFalse(isInstalledOnBackend.startSuspending("host"))

    // Ending the client's lifetime removes the manager from the session.
    clientLifetime.terminate()
    assertNull(session.getUserData(BackendLanguagePluginsSyncManager.sessionKey))
  }

  @Test
  fun `an install is reported only while the client lacks the plug-in, an uninstall only while the client has it`() = runBlocking {
    val manager = connectClient(clientHas = setOf("cwm"))
    // The client already has cwm, so this install is not reported.
    manager.pluginInstalled(PluginId.getId("cwm"))
    // The client lacks cwm-users, so this uninstall is not reported either.
    manager.pluginUninstalled(PluginId.getId("cwm-users"))
    manager.pluginUninstalled(PluginId.getId("cwm"))
    assertEquals("uninstalled cwm", finished.poll(10, TimeUnit.SECONDS))
    // Only the cwm uninstall reached the queue; the 200 ms poll shows that nothing follows it.
    assertNull(finished.poll(200, TimeUnit.MILLISECONDS))
    assertFalse(protocol.languagePluginsSyncModel.isPluginInstalledOnBackend.startSuspending("cwm"))
  }
}

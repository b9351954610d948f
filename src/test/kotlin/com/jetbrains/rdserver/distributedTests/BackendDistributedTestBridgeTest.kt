/*
 * Checks the distributed test bridge over two connected clients. A client's sync call gets an
 * answer, and the bridge's syncProtocolEvents makes one sync call on the protocol of each
 * connected client.
 */
package com.jetbrains.rdserver.distributedTests

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.components.service
import com.intellij.remoteDev.tests.DistributedTestBridge
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.distributedTestModel
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BackendDistributedTestBridgeTest : HostApplicationTest() {

  /**
   * Each client gets its own protocol, connected under the given name, with delivery started
   * before the protocol is returned.
   */
  private fun connect(name: String): Protocol {
    val protocol = Protocol()
    PerClientProtocolExtListenerManager(connectClient(name, protocol = protocol), clientLifetime).startDeliveringMessages()
    return protocol
  }

  @Test
  fun `the host answers a client's sync, and syncs the protocol of each connected client`() = runBlocking {
    val first = connect("first")
    val second = connect("second")
    // The test gets past this line only once the call is answered.
    first.distributedTestModel.syncCall.startSuspending(Unit)

    // the protocol stand-in shares one model between the two sides: each client's own answer takes the host's place
    var firstSyncs = 0
    var secondSyncs = 0
    first.distributedTestModel.syncCall.set { _: Unit -> firstSyncs += 1 }
    second.distributedTestModel.syncCall.set { _: Unit -> secondSyncs += 1 }
    application.service<DistributedTestBridge>().syncProtocolEvents()

    // Each client's handler must have run exactly once.
    assertEquals(1 to 1, firstSyncs to secondSyncs)
  }
}

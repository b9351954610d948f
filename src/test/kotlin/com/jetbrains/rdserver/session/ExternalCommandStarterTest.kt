/*
 * Checks that launching with externalCommand and the unattendedHost arguments leaves something
 * listening on the given loopback port, then exits the application.
 */
package com.jetbrains.rdserver.session

import com.intellij.idea.Main
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

class ExternalCommandStarterTest {
  @Test
  fun `a command line for a starter reaches that starter, as the unattended host's does`() {
    // Port 0 asks the OS for a free port, and use closes the socket again so the host can bind
    // that port.
    val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
    val application = Main.launch(listOf("externalCommand", "unattendedHost", "-p", port.toString(), "-l", "127.0.0.1"))
    try {
      Socket("127.0.0.1", port).use { assertTrue(it.isConnected) }
    }
    finally {
      application.exit(true, true, false)
    }
  }
}

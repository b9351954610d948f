/*
 * Tests the unattendedHost ApplicationStarter both through the full launcher and through
 * processExternalCommandLine in the test application: listening, printed output, port conflicts,
 * bad options and the parser from text to boolean. processCommandLine swaps System.out for a
 * buffer during the call and returns the CliResult with what was printed. Ports come from briefly
 * binding port 0 on loopback, and UnattendedModeManagerImpl.getInstance() is read after a start to
 * see its link and listener.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.idea.Main
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.rd.util.lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rdserver.ports.FixedRemDevPort
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.ConnectException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Path

class UnattendedHostStarterTest : HostApplicationTest() {
  /**
   * Binds port 0 on loopback and closes it again to get a port number that was free at that
   * moment.
   */
  private fun freePort(): Int = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }

  /** The starter that plugin.xml registers, in the test's application. */
  private val starter: ApplicationStarter by lazy { Main.starter(application, "unattendedHost") }

  private fun ApplicationStarter.processCommandLine(vararg args: String): Pair<CliResult, String> {
    val out = ByteArrayOutputStream()
    val stdout = System.out
    // Autoflush is on, so every printed line is in the buffer when it is read.
    System.setOut(PrintStream(out, true))
    try {
      // The starter's own name comes first, as the launcher passes it; the buffer is read before
      // finally restores System.out.
      return runBlocking { processExternalCommandLine(listOf("unattendedHost", *args), null) } to out.toString()
    }
    finally {
      // Restored even when the call throws, so later tests print to the real stdout.
      System.setOut(stdout)
    }
  }

  @Test
  fun `the launcher runs the starter until premain reaches its numeric-key lookup`(@TempDir project: Path) {
    val e = assertThrows<NoSuchMethodException> {
      Main.launch(listOf("unattendedHost", "-p", freePort().toString(), "-l", "127.0.0.1", project.toString()))
    }
    // Only the presence of this exact number in the exception message is checked.
    assertTrue(e.message!!.contains("4735596069305946911"), e.message)
    assertFalse(ApplicationManager.getApplication().lifetime.isAlive, "the launcher ends the application when the start fails")
  }

  @Test
  fun `the command line starts listening on its port and prints the process and the link`() {
    val port = freePort()
    val (result, out) = starter.processCommandLine("-p", port.toString(), "-l", "127.0.0.1")
    // The port accepts connections as soon as processExternalCommandLine has returned.
    Socket("127.0.0.1", port).use { assertTrue(it.isConnected) }
    val manager = UnattendedModeManagerImpl.getInstance()
    // The printed output names this JVM's pid and the direct link that the manager now holds.
    assertTrue(out.contains(ProcessHandle.current().pid().toString()), out)
    assertTrue(out.contains(manager.remoteDevDirectLink()!!), out)
    // A second start on the same port returns the first listener's address, whose port is the
    // second element, instead of failing to bind.
    assertEquals(port, manager.initUnattendedMode(null, FixedRemDevPort(port)).address.second, "a second start keeps the first listener")
    // past the links, the start reads a setting through a numeric-key lookup, which has no table
    assertEquals(3, result.exitCode)
    assertTrue(result.message!!.contains("5851357872237937555"), result.message)
    application.exit(true, true, false)
    // After the exit nothing accepts on the port, so the connection is refused.
    assertThrows<ConnectException> { Socket("127.0.0.1", port).close() }
  }

  @Test
  fun `a port already in use ends the start with the error`() {
    ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { taken ->
      val (result, _) = starter.processCommandLine("-p", taken.localPort.toString(), "-l", "127.0.0.1")
      assertEquals(3, result.exitCode)
      // The BindException's class name is in the message, and without a listener the manager has
      // no link.
      assertTrue(result.message!!.contains("java.net.BindException"), result.message)
      assertNull(UnattendedModeManagerImpl.getInstance().remoteDevDirectLink())
    }
  }

  @Test
  fun `a bad option prints the help and ends with an error before anything listens`() {
    val err = ByteArrayOutputStream()
    val stderr = System.err
    // The help goes to stderr, so stderr is captured the same way and restored in finally.
    System.setErr(PrintStream(err, true))
    val result = try {
      starter.processCommandLine("--no-such-option").first
    }
    finally {
      System.setErr(stderr)
    }
    // A bad option gives exit code 1, unlike the 3 of a failed start above; the help names the -p
    // <port> option.
    assertEquals(1, result.exitCode)
    assertTrue(err.toString().contains("-p <port>"), err.toString())
    assertNull(UnattendedModeManagerImpl.getInstance().remoteDevDirectLink())
  }

  @Test
  fun `settings read as booleans take words and numbers`() {
    // Words are read without regard to case, so "TRUE" is true.
    assertEquals(true, UnattendedModeManagerImpl.toBooleanWithNumerics("TRUE"))
    assertEquals(false, UnattendedModeManagerImpl.toBooleanWithNumerics("false"))
    assertEquals(false, UnattendedModeManagerImpl.toBooleanWithNumerics("0"))
    // Numbers are read too: here "7" is true and "0" is false.
    assertEquals(true, UnattendedModeManagerImpl.toBooleanWithNumerics("7"))
    // A word other than true or false, as "yes", and null both give null, not false.
    assertNull(UnattendedModeManagerImpl.toBooleanWithNumerics("yes"))
    assertNull(UnattendedModeManagerImpl.toBooleanWithNumerics(null))
  }
}

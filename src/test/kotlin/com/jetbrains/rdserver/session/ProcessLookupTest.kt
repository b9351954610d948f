/*
 * Runs PidsUsingPortFetcher and CurrentProcessCommandLine inside runBlocking against this test
 * process itself: its own listening socket and its own command line.
 */
package com.jetbrains.rdserver.session

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.ServerSocket

class ProcessLookupTest {
  private val pid = ProcessHandle.current().pid()

  @Test
  fun `the processes on a port are found, and none on a free one`() = runBlocking {
    val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
      assertEquals(listOf(pid.toInt()), PidsUsingPortFetcher(server.localPort)())
      server.localPort
    }
    // Once use has closed the socket, the same port yields an empty list.
    assertEquals(emptyList<Int>(), PidsUsingPortFetcher(port)())
  }

  @Test
  fun `the command line of a process is read, and is empty for a process that isn't there`() = runBlocking {
    val commandLine = CurrentProcessCommandLine(pid.toInt())()
    // Holds only when the tests run in a JVM whose command line names surefire.
    assertTrue(commandLine.contains("surefire"), commandLine)
    // Int.MAX_VALUE is taken as a pid with no process, which yields an empty string rather than an
    // error.
    assertEquals("", CurrentProcessCommandLine(Int.MAX_VALUE)())
  }
}

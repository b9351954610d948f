package com.jetbrains.thinclient

import com.intellij.idea.Main
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.jetbrains.thinclient.connection.errors.ConnectionDeclined
import com.jetbrains.thinclient.connection.errors.ConnectionFailed
import com.jetbrains.thinclient.services.ThinClientPermissionHost
import com.jetbrains.thinclient.unattendedHost.AnsweredDialogs
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.net.ConnectException
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** The thin client joins the unattended host by the link that the host prints, each started by the launcher. */
class ThinClientStarterTest {
  private val hostOutput = CopyOnWriteArrayList<String>()
  private var host: Process? = null

  private fun freePort(): Int = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }

  /** Starts the unattended host in a process of its own, as README's start does, and gives the direct link that it prints. */
  private fun startHost(project: Path): String {
    val java = ProcessHandle.current().info().command().get()
    val process = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), Main::class.java.name,
                                 "externalCommand", "unattendedHost", "-p", freePort().toString(), "-l", "127.0.0.1", project.toString())
      .redirectErrorStream(true).start()
    host = process
    Thread { runCatching { process.inputStream.bufferedReader().forEachLine(hostOutput::add) } }.apply { isDaemon = true }.start()
    return waitForHost { line -> Regex("tcp://\\S+").find(line)?.value }
  }

  private fun <T : Any> waitForHost(find: (String) -> T?): T {
    val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60)
    while (System.nanoTime() < end) {
      hostOutput.firstNotNullOfOrNull(find)?.let { return it }
      Thread.sleep(50)
    }
    throw AssertionError("the host printed no such line:\n" + hostOutput.joinToString("\n"))
  }

  @AfterEach
  fun stopHost() {
    host?.destroy()
  }

  @Test
  fun `the client joins the host by its link, and ends once the host has gone`(@TempDir project: Path) {
    val link = startHost(project)
    val client = Main.launch(listOf("thinClient", link))
    waitForHost { it.takeIf { line -> line.contains("is ACCEPTED") } }
    waitForHost { it.takeIf { line -> line.contains("has started") } }
    assertTrue(!client.exited.isDone, "the client runs while the host does")
    assertTrue(ThinClientPermissionHost.getInstance().hasWriteAccess(), "the client that joins by the host's link controls the host")
    host!!.destroy()
    client.exited.get(30, TimeUnit.SECONDS)
  }

  @Test
  fun `a link with another token is declined with the reason`(@TempDir project: Path) {
    val link = startHost(project)
    val e = assertThrows<ConnectionDeclined> { Main.launch(listOf("thinClient", link.substringBefore("#token=") + "#token=other")) }
    assertEquals(ConnectionDeclineReason.UserDeclined, e.reason)
    assertTrue(e.message in AnsweredDialogs.shown, "the user is shown why")
    waitForHost { it.takeIf { line -> line.contains("is USER_DECLINED") } }
    assertTrue((ApplicationManager.getApplication() as ApplicationImpl).exited.isDone, "the declined client has ended")
  }

  @Test
  fun `a link to a port where nothing listens fails with the refused connection`() {
    assertThrows<ConnectException> { Main.launch(listOf("thinClient", "tcp://127.0.0.1:${freePort()}#token=any")) }
  }

  @Test
  fun `a peer that ends the connection without answering the handshake fails the connection`() {
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { peer ->
      Thread { peer.accept().close() }.apply { isDaemon = true }.start()
      val e = assertThrows<ConnectionFailed> { Main.launch(listOf("thinClient", "tcp://127.0.0.1:${peer.localPort}#token=any")) }
      assertTrue(e.message in AnsweredDialogs.shown, "the user is shown why")
    }
  }
}

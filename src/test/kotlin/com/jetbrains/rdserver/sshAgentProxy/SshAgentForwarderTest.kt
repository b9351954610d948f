package com.jetbrains.rdserver.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.connector.SSHAgentConnector
import com.jcraft.jsch.agentproxy.usocket.JNAUSocketFactory
import com.intellij.openapi.application.waitFor
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.sshAgentProxy.SshAgentConnectionOverProxy
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

class SshAgentForwarderTest {
  @TempDir
  lateinit var dir: Path
  private val processes = mutableListOf<Process>()
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun stop() {
    lifetime.terminate()
    processes.forEach(Process::destroy)
  }

  private fun run(agent: Path, vararg command: String): Pair<Int, String> {
    val process = ProcessBuilder(*command).directory(dir.toFile()).redirectErrorStream(true)
      .apply { environment()["SSH_AUTH_SOCK"] = agent.toString() }.start()
    val output = process.inputStream.bufferedReader().readText()
    assertTrue(process.waitFor(30, TimeUnit.SECONDS))
    return process.exitValue() to output
  }

  /** A local ssh-agent, holding a new key when [withKey]; returns its socket. */
  private fun startAgent(withKey: Boolean): Path {
    val socket = dir.resolve("agent.sock")
    processes += ProcessBuilder("ssh-agent", "-D", "-a", socket.toString()).redirectErrorStream(true).start()
    waitFor { Files.exists(socket) }
    run(socket, "ssh-keygen", "-q", "-t", "ed25519", "-N", "", "-C", "forwarded key", "-f", "key")
    if (withKey) assertEquals(0, run(socket, "ssh-add", "key").first)
    return socket
  }

  private fun forwarderTo(agent: Path): SshAgentForwarder =
    SshAgentForwarder(lifetime, SshAgentConnectionOverProxy(AgentProxy(SSHAgentConnector(JNAUSocketFactory(), agent.toString()))), null)
      .also { runBlocking { it.start() } }

  @Test
  fun `ssh clients list and sign with the keys of the agent that the forwarder reaches`() {
    val forwarder = forwarderTo(startAgent(withKey = true))
    val endpoint = Path.of(forwarder.ipcKey)
    val (_, keys) = run(endpoint, "ssh-add", "-L")
    assertEquals(Files.readString(dir.resolve("key.pub")).trim(), keys.trim())
    Files.writeString(dir.resolve("data"), "signed through the forwarder")
    assertEquals(0, run(endpoint, "ssh-keygen", "-Y", "sign", "-f", "key.pub", "-n", "file", "data").first)
    val check = ProcessBuilder("ssh-keygen", "-Y", "check-novalidate", "-n", "file", "-f", "key.pub", "-s", "data.sig")
      .directory(dir.toFile()).redirectInput(dir.resolve("data").toFile()).start()
    assertEquals(0, check.waitFor())

    lifetime.terminate()
    forwarder.waitFor(5_000)
    assertFalse(forwarder.isAlive())
    assertFalse(Files.exists(endpoint), "the forwarder's socket is gone once its lifetime ends")
  }

  @Test
  fun `an agent without keys lists none and refuses to sign`() {
    val forwarder = forwarderTo(startAgent(withKey = false))
    val endpoint = Path.of(forwarder.ipcKey)
    val (listed, output) = run(endpoint, "ssh-add", "-l")
    assertEquals(1, listed, output)
    Files.writeString(dir.resolve("data"), "data")
    Files.delete(dir.resolve("key")) // else ssh-keygen signs with the key file itself
    assertNotEquals(0, run(endpoint, "ssh-keygen", "-Y", "sign", "-f", "key.pub", "-n", "file", "data").first)
  }

  @Test
  fun `a forwarder whose socket can't be made fails to start`() {
    val agent = SSHAgentConnector(JNAUSocketFactory(), startAgent(withKey = false).toString())
    val forwarder = SshAgentForwarder(lifetime, SshAgentConnectionOverProxy(AgentProxy(agent)), dir.resolve("missing/agent.sock").toString())
    assertThrows<IOException> { runBlocking { withTimeout(10_000) { forwarder.start() } } }
  }
}

package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.util.SystemInfo
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import com.jcraft.jsch.agentproxy.connector.SSHAgentConnector
import com.jcraft.jsch.agentproxy.usocket.JNAUSocketFactory
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/**
 * A connector to an SSH agent of the client's own, started for it, that holds only the keys added to it: the key that the
 * user names for the host, kept apart from the user's own agent. The agent ends with the client.
 */
class IsolatedSshAgentConnector private constructor(
  private val askPassSupport: AskPassSupport,
  private val binaries: File,
) : Connector {
  private val socket: File = Files.createTempDirectory("ssh-agent").resolve("agent.sock").toFile()
  private val agent: Process = ProcessBuilder(tool("ssh-agent"), "-D", "-a", socket.path).redirectErrorStream(true).start()
  private val connector: SSHAgentConnector

  init {
    Runtime.getRuntime().addShutdownHook(Thread { agent.destroy() })
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
    while (!socket.exists()) {
      if (!agent.isAlive || System.nanoTime() > deadline) throw IOException("ssh-agent did not start")
      Thread.sleep(20)
    }
    connector = SSHAgentConnector(JNAUSocketFactory(), socket.path)
  }

  private fun tool(name: String): String = File(binaries, MsysSshAgentBinariesLocator.executable(name)).path

  /** Runs `ssh-add` with [arguments] against this agent. */
  private fun sshAdd(vararg arguments: String) {
    val process = ProcessBuilder(tool("ssh-add"), *arguments).redirectErrorStream(true)
      .apply {
        environment()["SSH_AUTH_SOCK"] = socket.path
        environment().putAll(askPassSupport.environment)
      }
      .redirectInput(ProcessBuilder.Redirect.from(File(if (SystemInfo.isWindows) "NUL" else "/dev/null")))
      .start()
    val output = process.inputStream.bufferedReader().readText()
    if (!process.waitFor(30, TimeUnit.SECONDS) || process.exitValue() != 0) throw IOException(output.trim())
  }

  fun clearKeys() = sshAdd("-D")

  fun addSshKey(key: File) = sshAdd(key.path)

  override fun getName(): String = "isolated ssh-agent"

  override fun isAvailable(): Boolean = agent.isAlive

  override fun query(buffer: Buffer) = connector.query(buffer)

  /** How `ssh-add` may ask for a key's passphrase: the environment that it runs in. No asking helper is in this source, so it is told never to ask. */
  class AskPassSupport(val environment: Map<String, String>)

  companion object {
    fun createIdeaAskPassSupport(): AskPassSupport = AskPassSupport(mapOf("SSH_ASKPASS_REQUIRE" to "never"))

    fun createConnector(askPassSupport: AskPassSupport, binaries: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPassSupport, binaries())
  }
}

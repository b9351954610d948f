package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.rdserver.portForwarding.utils.ProcessInfoUtil
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream

/**
 * The local endpoint where SSH clients reach the forwarded agent, named by [key]: a Unix domain socket
 * or a Windows named pipe. It serves one client at a time.
 */
interface SshAgentIpc : Closeable {
  val key: String

  /** The process of the client that is served now, as far as the endpoint can tell it. */
  val requesterProcessInfo: SshRequesterProcessInfo

  fun open()

  fun isOpen(): Boolean

  /** Waits for the next client; throws [java.nio.channels.ClosedChannelException] once the endpoint is closed. */
  fun accept(): Streams

  /** Removes what the endpoint leaves behind once closed. */
  fun cleanup()

  /** The two directions of one client's connection; closing them ends the connection. */
  class Streams(val inputStream: InputStream, val outputStream: OutputStream, private val onClose: () -> Unit) : Closeable {
    override fun close() = onClose()
  }
}

interface SshAgentIpcFactory {
  fun exists(key: String): Boolean

  fun generateKey(): String

  fun create(key: String): SshAgentIpc
}

private const val MAX_ANCESTORS = 16

/** What the system tells of the process [pid] and its parents; all unknown without a pid. */
internal fun requesterProcessInfo(pid: Long?): SshRequesterProcessInfo {
  if (pid == null) return SshRequesterProcessInfo(null, null, null, null)
  val processes = ProcessInfoUtil.getForCurrentOs()
  val requester = processes.get(pid)
  val tree = generateSequence(requester) { info -> info.parentPid?.takeIf { it > 0 }?.let(processes::get) }
    .take(MAX_ANCESTORS)
    .takeWhile { it.pid != null }
    .joinToString("\n") { "${it.pid} ${it.commandLine.orEmpty()}" }
  return SshRequesterProcessInfo(pid, requester.executable?.toString(), requester.commandLine, tree.ifEmpty { null })
}

/*
 * Serves the forwarded SSH agent on Windows named pipes through Kernel32 calls made with JNA. Each
 * accept creates a fresh pipe instance under the key, waits for one client, records that client's
 * process in a field the next accept overwrites, and wraps the handle in streams whose closing
 * flushes, disconnects and closes it. Opening only sets a flag; close clears it and connects to
 * the pipe itself, so an accept blocked in ConnectNamedPipe returns and throws
 * ClosedChannelException. Cleanup does nothing.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.sun.jna.platform.win32.Kernel32
import com.sun.jna.platform.win32.WinBase
import com.sun.jna.platform.win32.WinDef
import com.sun.jna.platform.win32.WinError
import com.sun.jna.platform.win32.WinNT
import com.sun.jna.ptr.IntByReference
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.ClosedChannelException
import java.util.UUID

/** Agent endpoints as Windows named pipes that take local clients only. */
class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  /**
   * A one millisecond wait succeeds when an instance is free; otherwise any error except
   * file-not-found, such as every instance being busy, still counts as the pipe existing.
   */
  override fun exists(key: String): Boolean =
    Kernel32.INSTANCE.WaitNamedPipe(key, 1) || Kernel32.INSTANCE.GetLastError() != WinError.ERROR_FILE_NOT_FOUND

  /**
   * The random UUID keeps this name apart from other agents' pipes in the local pipe namespace.
   */
  override fun generateKey(): String = "\\\\.\\pipe\\ssh-agent-${UUID.randomUUID()}"

  override fun create(key: String): SshAgentIpc = WindowsNamedPipeSshAgentIpc(key)
}

private class WindowsNamedPipeSshAgentIpc(override val key: String) : SshAgentIpc {
  private val kernel = Kernel32.INSTANCE

  @Volatile
  private var open = false

  @Volatile
  override var requesterProcessInfo: SshRequesterProcessInfo = requesterProcessInfo(null)
    private set

  override fun open() {
    open = true
  }

  override fun isOpen(): Boolean = open

  override fun accept(): SshAgentIpc.Streams {
    if (!open) throw ClosedChannelException()
    // Unlimited instances let a new instance be created under the same name while an earlier
    // connection's handle is still open.
    val pipe = kernel.CreateNamedPipe(key, WinBase.PIPE_ACCESS_DUPLEX,
                                      WinBase.PIPE_TYPE_BYTE or WinBase.PIPE_READMODE_BYTE or WinBase.PIPE_WAIT or WinBase.PIPE_REJECT_REMOTE_CLIENTS,
                                      WinBase.PIPE_UNLIMITED_INSTANCES, BUFFER_SIZE, BUFFER_SIZE, 0, null)
    if (pipe == WinBase.INVALID_HANDLE_VALUE) throw IOException("cannot create the pipe $key: error ${kernel.GetLastError()}")
    // ERROR_PIPE_CONNECTED means the client connected between creation and this call, which counts
    // as success.
    if (!kernel.ConnectNamedPipe(pipe, null) && kernel.GetLastError() != WinError.ERROR_PIPE_CONNECTED) {
      kernel.CloseHandle(pipe)
      throw IOException("no client connected to $key: error ${kernel.GetLastError()}")
    }
    // close clears the flag before connecting, so any connection found after that is dropped
    // rather than served.
    if (!open) {
      // close() connected to wake this accept
      kernel.CloseHandle(pipe)
      throw ClosedChannelException()
    }
    val clientPid = WinDef.ULONGByReference()
    // When the client's pid cannot be read, every field of the requester info is unknown.
    requesterProcessInfo = requesterProcessInfo(if (kernel.GetNamedPipeClientProcessId(pipe, clientPid)) clientPid.value.toLong() else null)
    return SshAgentIpc.Streams(PipeInputStream(pipe), PipeOutputStream(pipe)) {
      // Flushing first lets the client read everything written before the pipe is disconnected.
      kernel.FlushFileBuffers(pipe)
      kernel.DisconnectNamedPipe(pipe)
      kernel.CloseHandle(pipe)
    }
  }

  override fun close() {
    if (!open) return
    open = false
    // a client of our own ends an accept that waits
    val waker = kernel.CreateFile(key, WinNT.GENERIC_READ or WinNT.GENERIC_WRITE, 0, null, WinNT.OPEN_EXISTING, 0, null)
    // When no accept is waiting, no instance exists, the open fails and there is nothing to close.
    if (waker != WinBase.INVALID_HANDLE_VALUE) kernel.CloseHandle(waker)
  }

  override fun cleanup() {}

  private inner class PipeInputStream(private val pipe: WinNT.HANDLE) : InputStream() {
    override fun read(): Int {
      val one = ByteArray(1)
      return if (read(one, 0, 1) < 0) -1 else one[0].toInt() and 0xff
    }

    /**
     * Reads into a temporary array and copies only the bytes read; a broken pipe, the client
     * closing its end, or a zero-byte read ends the stream with -1.
     */
    override fun read(b: ByteArray, off: Int, len: Int): Int {
      if (len == 0) return 0
      val chunk = ByteArray(len)
      val count = IntByReference()
      if (!kernel.ReadFile(pipe, chunk, len, count, null)) {
        if (kernel.GetLastError() == WinError.ERROR_BROKEN_PIPE) return -1
        throw IOException("reading $key failed: error ${kernel.GetLastError()}")
      }
      if (count.value == 0) return -1
      System.arraycopy(chunk, 0, b, off, count.value)
      return count.value
    }
  }

  private inner class PipeOutputStream(private val pipe: WinNT.HANDLE) : OutputStream() {
    override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)

    /**
     * The range is copied because WriteFile reads the array from its start; a short write counts
     * as a failure.
     */
    override fun write(b: ByteArray, off: Int, len: Int) {
      val chunk = b.copyOfRange(off, off + len)
      val written = IntByReference()
      if (!kernel.WriteFile(pipe, chunk, len, written, null) || written.value != len) {
        throw IOException("writing $key failed: error ${kernel.GetLastError()}")
      }
    }
  }

  private companion object {
    const val BUFFER_SIZE = 8192
  }
}

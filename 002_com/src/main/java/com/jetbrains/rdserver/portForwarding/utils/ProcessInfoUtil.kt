/*
 * Looks up a process by PID and returns its pid, command line, executable path and parent PID, any
 * of which may be null. getForCurrentOs picks the Linux, macOS or Windows implementation.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.openapi.util.SystemInfo
import java.nio.file.Path

interface ProcessInfoUtil {
  class ProcessInfo(val pid: Long?, val commandLine: String?, val executable: Path?, val parentPid: Long?)

  fun get(pid: Long): ProcessInfo

  companion object {
    /**
     * Shared all-null result that lookups return when they fail.
     */
    val missingProcessInfo = ProcessInfo(null, null, null, null)

    /**
     * Returns a platform-specific [ProcessInfoUtil] for the current platform.
     */
    fun getForCurrentOs(): ProcessInfoUtil = when {
      SystemInfo.isLinux -> LinuxProcessInfoUtil
      SystemInfo.isMac -> MacOSProcessInfoUtil
      SystemInfo.isWindows -> WindowsProcessInfoUtil
      else -> error("${SystemInfo.OS_NAME}")
    }
  }
}

package com.jetbrains.rdserver.portForwarding.utils

import java.nio.file.Path

/** Asks the JDK's process handle for a process's command line, executable and parent. */
object MacOSProcessInfoUtil : ProcessInfoUtil {
  override fun get(pid: Long): ProcessInfoUtil.ProcessInfo {
    val process = ProcessHandle.of(pid).orElse(null) ?: return ProcessInfoUtil.missingProcessInfo
    val info = process.info()
    return ProcessInfoUtil.ProcessInfo(pid, info.commandLine().orElse(null), info.command().map(Path::of).orElse(null),
                                       process.parent().map(ProcessHandle::pid).orElse(null))
  }
}

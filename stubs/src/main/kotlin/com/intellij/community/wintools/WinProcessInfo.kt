// Stand-in for the IDE platform's Windows process information: a process's id, command line, executable
// and parent, as the JDK's process handles know them.
package com.intellij.community.wintools

import java.nio.file.Path

class WinProcessInfo(val pid: Long, val commandLine: String?, val executable: Path?, val parentId: Long?) {
  companion object {
    fun get(pid: Long): Result<WinProcessInfo> = runCatching {
      val process = ProcessHandle.of(pid).orElseThrow { NoSuchElementException("no process has the id $pid") }
      val info = process.info()
      WinProcessInfo(pid, info.commandLine().orElse(null), info.command().map(Path::of).orElse(null),
                     process.parent().map(ProcessHandle::pid).orElse(null))
    }
  }
}

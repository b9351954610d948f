package com.jetbrains.rdserver.portForwarding.utils

import java.nio.file.Files
import java.nio.file.Path

/** Reads a process's command line, executable and parent from /proc. */
object LinuxProcessInfoUtil : ProcessInfoUtil {
  override fun get(pid: Long): ProcessInfoUtil.ProcessInfo {
    val process = Path.of("/proc", pid.toString())
    if (!Files.isDirectory(process)) return ProcessInfoUtil.missingProcessInfo
    // the arguments are separated, and ended, by NUL
    val commandLine = runCatching { String(Files.readAllBytes(process.resolve("cmdline"))).trimEnd('\u0000').replace('\u0000', ' ') }.getOrNull()
    val executable = runCatching { Files.readSymbolicLink(process.resolve("exe")) }.getOrNull()
    // stat reads "pid (name) state ppid ...", and the name may hold spaces and parentheses
    val parentPid = runCatching { Files.readString(process.resolve("stat")).substringAfterLast(')').trim().split(' ')[1].toLong() }.getOrNull()
    return ProcessInfoUtil.ProcessInfo(pid, commandLine, executable, parentPid)
  }
}

package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.util.SystemInfo
import java.nio.file.Files
import java.nio.file.Path

/** Finds the folder of the OpenSSH tools (`ssh-agent`, `ssh-add`): on Windows those of MSYS, elsewhere those on the path. */
object MsysSshAgentBinariesLocator {
  fun getMsysSshAgentDirectory(): Path =
    System.getenv("PATH").orEmpty().split(java.io.File.pathSeparator).filter { it.isNotBlank() }.map { Path.of(it) }
      .firstOrNull { folder -> Files.isExecutable(folder.resolve(executable("ssh-agent"))) }
    ?: throw IllegalStateException("no ssh-agent on the path")

  internal fun executable(name: String): String = if (SystemInfo.isWindows) "$name.exe" else name
}

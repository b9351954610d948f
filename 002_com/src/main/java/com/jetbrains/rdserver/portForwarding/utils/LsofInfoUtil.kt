package com.jetbrains.rdserver.portForwarding.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/** Finds the processes that use a port, by lsof. */
object LsofInfoUtil {
  /** The ids of the processes that have a TCP or UDP socket on [port]; none when lsof finds none. */
  suspend fun getPidsUsingPort(port: Int): List<Int> {
    val output = withContext(Dispatchers.IO, LsofInfoUtilGetPidsUsingPortOutputClosure("lsof -t -i :$port"))
    return output.lines().mapNotNull { it.trim().toIntOrNull() }.distinct()
  }

  /** Runs [command] and returns what it prints, waiting a minute at most. */
  fun getOutputInOneMinute(command: String): String {
    val output = Files.createTempFile("command", ".out")
    try {
      val process = ProcessBuilder(command.split(' ')).redirectOutput(output.toFile()).redirectError(ProcessBuilder.Redirect.DISCARD).start()
      if (!process.waitFor(1, TimeUnit.MINUTES)) {
        process.destroyForcibly()
        throw IllegalStateException("$command did not end in a minute")
      }
      return Files.readString(output)
    }
    finally {
      Files.deleteIfExists(output)
    }
  }
}

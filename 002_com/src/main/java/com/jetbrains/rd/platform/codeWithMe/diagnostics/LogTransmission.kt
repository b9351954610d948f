package com.jetbrains.rd.platform.codeWithMe.diagnostics

import java.nio.file.Files
import java.nio.file.Path

/** The logs asked for could not be had. */
class LogTransmissionException(message: String) : Exception(message)

/** Deletes [path], a file or a folder with all that it holds; one that is not there is left so. */
fun deleteTempDirectory(path: Path) {
  if (!Files.exists(path)) return
  Files.walk(path).use { paths -> paths.sorted(Comparator.reverseOrder()).forEach(Files::delete) }
}

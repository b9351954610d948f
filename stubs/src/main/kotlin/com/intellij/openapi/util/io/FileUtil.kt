// Stand-in for the IDE platform's file utilities: temporary files and names safe for a file system.
package com.intellij.openapi.util.io

import java.io.File

object FileUtil {
  /** A new empty file in the temporary folder, its name from [prefix] (padded, as the JDK wants three characters) and [suffix]. */
  @JvmStatic
  fun createTempFile(prefix: String, suffix: String?, deleteOnExit: Boolean): File =
    File.createTempFile(prefix.padEnd(3, '_'), suffix).also { if (deleteOnExit) it.deleteOnExit() }

  /** [name] with each character that a file name can't hold replaced by `_`. */
  @JvmStatic
  fun sanitizeFileName(name: String): String = name.replace(Regex("""[\\/:*?"<>|\x00-\x1f]"""), "_")
}

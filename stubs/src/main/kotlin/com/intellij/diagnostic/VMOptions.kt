// Stand-in for the IDE platform's VM options files: the one bundled beside the launcher and the user's own in the config
// folder, and the memory options written into them as "-Xmx<n>m" lines.
package com.intellij.diagnostic

import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.nio.file.Path

object VMOptions {
  enum class MemoryKind(val optionName: String) {
    HEAP("Xmx"), CODE_CACHE("XX:ReservedCodeCacheSize=");

    val option: String get() = "-$optionName"
  }

  private const val FILE_NAME = "host64.vmoptions"

  @JvmStatic
  fun getPlatformOptionsFile(): Path? = Path.of(PathManager.getHomePath(), "bin", FILE_NAME)

  @JvmStatic
  fun getUserOptionsFile(): Path? = PathManager.getConfigDir().resolve(FILE_NAME)

  /** Writes [kind] as [value] megabytes into [file], in place of the line that held it, else as a new line. */
  @JvmStatic
  fun setOption(file: Path, kind: MemoryKind, value: Int) {
    val lines = if (Files.exists(file)) Files.readAllLines(file) else emptyList()
    val line = "${kind.option}${value}m"
    val kept = lines.map { if (it.trim().startsWith(kind.option)) line else it }
    Files.createDirectories(file.toAbsolutePath().parent)
    Files.write(file, if (line in kept) kept else kept + line)
  }
}

// Stand-in for the IDE platform's archive writers: a ZIP archive written entry by entry.
package com.intellij.util.io

import java.io.Closeable
import java.io.File
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

abstract class Compressor : Closeable {
  /** Adds an entry named [entryName] with the content that [content] reads. */
  abstract fun addFile(entryName: String, content: InputStream)

  /** Adds each file under [directory] as an entry under [prefix] (the empty prefix for the archive's root). */
  fun addDirectory(prefix: String, directory: Path) {
    Files.walk(directory).use { paths ->
      paths.filter(Files::isRegularFile).forEach { file ->
        val relative = directory.relativize(file).joinToString("/")
        Files.newInputStream(file).use { addFile(if (prefix.isEmpty()) relative else "$prefix/$relative", it) }
      }
    }
  }

  class Zip(file: File) : Compressor() {
    private val output = ZipOutputStream(file.outputStream())

    override fun addFile(entryName: String, content: InputStream) {
      output.putNextEntry(ZipEntry(entryName))
      content.copyTo(output)
      output.closeEntry()
    }

    override fun close() = output.close()
  }
}

// Stand-in for the IDE platform's local file system: the files on this machine's disk as virtual files, one
// per path, each numbered by the virtual file manager.
package com.intellij.openapi.vfs

import java.io.File
import java.util.concurrent.ConcurrentHashMap

class LocalFileSystem private constructor() {
  private class LocalFile(override val path: String, override val id: Int) : VirtualFile(), VirtualFileWithId {
    override fun toString() = path
  }

  private val files = ConcurrentHashMap<String, VirtualFile>()

  /** The file at [path], or null when there is none on the disk. */
  fun findFileByPath(path: String): VirtualFile? {
    val file = File(path)
    if (!file.exists()) return null
    val systemIndependent = file.absoluteFile.normalize().path.replace(File.separatorChar, '/')
    return files.computeIfAbsent(systemIndependent) { key -> VirtualFileManager.getInstance().register { LocalFile(key, it) } }
  }

  companion object {
    private val instance = LocalFileSystem()

    @JvmStatic
    fun getInstance(): LocalFileSystem = instance
  }
}

// Stand-in for the IDE platform's virtual file manager: the files that the file systems have handed out, by
// their ids.
package com.intellij.openapi.vfs

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class VirtualFileManager private constructor() {
  private val nextId = AtomicInteger(1)
  private val files = ConcurrentHashMap<Int, VirtualFile>()

  /** The file with [id], or null when no file system has handed out one with it. */
  fun findFileById(id: Int): VirtualFile? = files[id]

  internal fun <F : VirtualFile> register(create: (Int) -> F): F {
    val file = create(nextId.getAndIncrement())
    files[(file as VirtualFileWithId).id] = file
    return file
  }

  companion object {
    private val instance = VirtualFileManager()

    @JvmStatic
    fun getInstance(): VirtualFileManager = instance
  }
}

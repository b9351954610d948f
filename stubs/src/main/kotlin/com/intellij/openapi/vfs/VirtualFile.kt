// Stand-in for the IDE platform's virtual file system: a file as the IDE sees it.
package com.intellij.openapi.vfs

abstract class VirtualFile {
  /** The file's path, with '/' between its names; a file of no file system has none. */
  open val path: String
    get() = throw UnsupportedOperationException("the file belongs to no file system")
}

// Stand-in for the IDE platform's virtual file system: a file as the IDE sees it.
package com.intellij.openapi.vfs

abstract class VirtualFile {
  /** The file's path, with '/' between its names. */
  abstract val path: String
}

// Stand-in for the IDE platform's file with an id: a virtual file that the file system numbers, so that the
// number finds it again.
package com.intellij.openapi.vfs

interface VirtualFileWithId {
  val id: Int
}

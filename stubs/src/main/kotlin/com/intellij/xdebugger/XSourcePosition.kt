// Stand-in for the IDE platform's position in a source file that the debugger names: the file and its line (from 0).
package com.intellij.xdebugger

import com.intellij.openapi.vfs.VirtualFile

interface XSourcePosition {
  val file: VirtualFile
  val line: Int
}

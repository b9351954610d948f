// Stand-in for the IDE platform's "select in" context: the project and the file that a view is asked to
// select.
package com.intellij.ide

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

interface SelectInContext {
  val project: Project
  val virtualFile: VirtualFile
}

// Stand-in for the IDE platform's common data keys: the names of the values most actions read from their data context.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

object CommonDataKeys {
  @JvmField
  val PROJECT: DataKey<Project> = DataKey.create("project")

  @JvmField
  val VIRTUAL_FILE: DataKey<VirtualFile> = DataKey.create("virtualFile")

  @JvmField
  val VIRTUAL_FILE_ARRAY: DataKey<Array<VirtualFile>> = DataKey.create("virtualFileArray")

  /** The things of the place that can be gone to. */
  @JvmField
  val NAVIGATABLE_ARRAY: DataKey<Array<out Any>> = DataKey.create("Navigatable_array")
}

// Stand-in for the IDE platform's settings tree: the project that a page belongs to.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project

object SettingsTreeView {
  /** The project of [configurable], which is [project] here: the stand-in's pages belong to none of their own. */
  @JvmStatic
  fun prepareProject(project: Project?, configurable: Configurable?): Project? = project
}

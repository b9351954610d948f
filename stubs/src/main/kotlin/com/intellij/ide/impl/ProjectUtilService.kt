// Stand-in for the IDE platform's project utility service: a project service that brings the project's window to the front.
package com.intellij.ide.impl

import com.intellij.openapi.project.Project

open class ProjectUtilService(protected val project: Project) {
  /**
   * Brings the window of [project] to the front, taking the focus even from another application if [stealFocusIfAppInactive].
   * The stand-in's projects open without a window, so here there is none to bring.
   */
  open fun focusProjectWindow(stealFocusIfAppInactive: Boolean) {}
}

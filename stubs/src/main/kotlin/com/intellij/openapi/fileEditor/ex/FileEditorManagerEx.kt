// Stand-in for the IDE platform's file editor manager of a project, the one its users share.
package com.intellij.openapi.fileEditor.ex

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

open class FileEditorManagerEx(val project: Project) {
  companion object {
    @JvmStatic
    fun getInstanceEx(project: Project): FileEditorManagerEx = project.service()
  }
}

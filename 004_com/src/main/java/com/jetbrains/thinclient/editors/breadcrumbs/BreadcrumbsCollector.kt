package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import javax.swing.Action

/** Gets the breadcrumbs of the thin client's editors from the backend, which computes them for the text control. */
class ThinClientBreadcrumbsCollector(private val project: Project) {
  /** Asks the backend for the crumbs at [offset] of [editor], while the editor's crumbs live (as long as the project). */
  fun computeCrumbs(editor: Editor, offset: Int) {
    val lifetime = editor.crumbLifetime ?: project.lifetime.createNested().also { editor.crumbLifetime = it }
    lifetime.launch(block = ThinClientBreadcrumbsCollectorComputeCrumbsClosure1x1(editor, offset))
  }

  /** A breadcrumb from the backend, with the actions that the backend offers beside it. */
  class RdCrumb(val project: Project, val text: String, private val actions: List<CrumbAction>) {
    fun getContextActions(): List<Action> =
      actions.map { ThinClientBreadcrumbsCollectorRdCrumbGetContextActionsClosure1x1(it, this, it.name) }
  }
}

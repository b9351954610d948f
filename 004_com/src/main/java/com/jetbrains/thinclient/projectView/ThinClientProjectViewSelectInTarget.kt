package com.jetbrains.thinclient.projectView

import com.intellij.ide.SelectInContext
import com.intellij.ide.SelectInTarget
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import javax.swing.tree.TreePath

/** Selects a file in a thin client's [pane]: the host expands its tree down to the file's node, which is then selected. */
class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) : SelectInTarget {
  override fun selectIn(context: SelectInContext, requestFocus: Boolean) {
    selectIn(context.project, context.virtualFile, requestFocus)
  }

  /** Selects [file]'s node; fails when the host shows no node of the file, or the node can't be selected. */
  fun selectIn(project: Project, file: VirtualFile, requestFocus: Boolean): Promise<TreePath> {
    val promise = AsyncPromise<TreePath>()
    pane.binding.lifetime.launch {
      runCatching { pane.binding.model.expandByPath.startSuspending(file.path) }
        .onSuccess { id -> pane.select(id, requestFocus).onSuccess { promise.setResult(it) }.onError { promise.setError(it) } }
        .onFailure { promise.setError(it) }
    }
    return promise
  }
}

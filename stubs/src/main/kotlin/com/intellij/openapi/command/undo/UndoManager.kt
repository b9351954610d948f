// Stand-in for the IDE platform's undo manager of a project (a project service), the actions that it can undo and the
// documents that they touch.
package com.intellij.openapi.command.undo

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

abstract class UndoManager {
  abstract fun isUndoInProgress(): Boolean
  abstract fun isRedoInProgress(): Boolean

  /** Records [action], done within the command that runs, as a part of that command's undo. */
  abstract fun undoableActionPerformed(action: UndoableAction)

  companion object {
    @JvmStatic
    fun getInstance(project: Project): UndoManager = project.getService(UndoManager::class.java)
  }
}

interface UndoableAction {
  /** The documents that the action changes, or null when it changes none that it names. */
  val affectedDocuments: Array<DocumentReference>?

  /** Whether undoing it concerns the whole project rather than its documents. */
  val isGlobal: Boolean
}

/** A document that undo refers to, by its file. */
interface DocumentReference {
  val file: VirtualFile?
}

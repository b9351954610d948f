// Stand-in for the IDE platform's undo manager and its spy: the manager tells the project's undo spy (a project service) of
// each command that starts and finishes and of each undoable action within it. The stand-in keeps no undo stack and
// undoes nothing.
package com.intellij.openapi.command.impl

import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project

open class UndoManagerImpl(private val project: Project) : UndoManager() {
  private val spy: UndoSpy get() = project.getService(UndoSpy::class.java)

  override fun isUndoInProgress(): Boolean = false

  override fun isRedoInProgress(): Boolean = false

  fun commandStarted(policy: UndoConfirmationPolicy) = spy.commandStarted(project, policy)

  fun commandFinished(commandName: String?, groupId: Any?) = spy.commandFinished(project, commandName, groupId, false)

  override fun undoableActionPerformed(action: UndoableAction) =
    spy.undoableActionAdded(project, action, if (action.isGlobal) UndoableActionType.GLOBAL else UndoableActionType.NON_GLOBAL)
}

enum class UndoableActionType { GLOBAL, NON_GLOBAL }

interface UndoSpy {
  fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy)
  fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType)
  fun commandFinished(project: Project?, commandName: String?, commandGroupId: Any?, isTransparent: Boolean)
  fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean)
  fun commandMergerFlushed(project: Project?)
}

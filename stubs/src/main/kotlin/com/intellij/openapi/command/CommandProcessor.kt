// Stand-in for the IDE platform's command processor: runs a command (a named change that undo takes back as one step),
// telling the project's undo manager as it starts and finishes. The stand-in runs no undo-transparent actions.
package com.intellij.openapi.command

import com.intellij.openapi.command.impl.UndoManagerImpl
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.util.application

@Service
class CommandProcessor {
  /** The name of the command that runs, or null outside a command. */
  @Volatile
  var currentCommandName: String? = null
    private set

  val isUndoTransparentActionInProgress: Boolean get() = false

  fun executeCommand(project: Project?, command: Runnable, name: String?, groupId: Any?) {
    val undoManager = project?.let { UndoManager.getInstance(it) as? UndoManagerImpl }
    currentCommandName = name
    try {
      undoManager?.commandStarted(UndoConfirmationPolicy.DEFAULT)
      command.run()
      undoManager?.commandFinished(name, groupId)
    }
    finally {
      currentCommandName = null
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(): CommandProcessor = application.getService(CommandProcessor::class.java)
  }
}

enum class UndoConfirmationPolicy { DEFAULT }

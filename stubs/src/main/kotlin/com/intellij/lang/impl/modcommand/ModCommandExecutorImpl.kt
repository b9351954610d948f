// Stand-in for the IDE platform's mod command executor implementation. This host holds no editors or files
// to change, so it carries out only the commands that need none: nothing, a message, and a composite of these.
package com.intellij.lang.impl.modcommand

import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModNothing
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor

open class ModCommandExecutorImpl : ModCommandExecutor {
  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    val result = execute(command)
    if (result is ModCommandExecutor.Error) LOG.warn(result.message)
  }

  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult = execute(command)

  private fun execute(command: ModCommand): ModCommandExecutor.BatchExecutionResult = when (command) {
    is ModCompositeCommand -> executeAll(command.commands())
    is ModNothing -> ModCommandExecutor.Result.NOTHING
    is ModDisplayMessage ->
      if (command.kind == ModDisplayMessage.MessageKind.ERROR) ModCommandExecutor.Error(command.messageText)
      else ModCommandExecutor.Result.SUCCESS
    else -> throw UnsupportedOperationException("${command.javaClass.simpleName} needs editors or files, which this host does not hold")
  }

  /** Runs [commands] in order; the first error stops the run. */
  private fun executeAll(commands: List<ModCommand>): ModCommandExecutor.BatchExecutionResult {
    var outcome: ModCommandExecutor.BatchExecutionResult = ModCommandExecutor.Result.NOTHING
    for (part in commands) {
      val result = execute(part)
      if (result is ModCommandExecutor.Error) return result
      if (result == ModCommandExecutor.Result.SUCCESS) outcome = result
    }
    return outcome
  }

  private companion object {
    val LOG = Logger.getInstance(ModCommandExecutorImpl::class.java)
  }
}

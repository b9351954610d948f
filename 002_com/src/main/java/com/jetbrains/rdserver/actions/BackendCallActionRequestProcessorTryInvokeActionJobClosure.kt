/*
 * Runs a backend action as a suspend job on a coroutine scope. It first enters the feel-lucky UI
 * interaction marker, then runs the handler inside the action manager's action callbacks.
 * Depending on the request, the handler runs either inside an IntelliJ command or directly. Either
 * way, the handler's result ends up in the shared asyncCompletion reference supplied by the
 * creator of this job.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.command.CommandProcessor
import com.jetbrains.rd.ide.model.RdCallActionRequest
import com.jetbrains.rd.platform.util.project
import com.jetbrains.rdserver.requests.RequestExecutionContext
import com.jetbrains.rdserver.ui.feelLuckUi.ActionFeelLuckyUiMarker
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

/**
 * Captures every input as a field so that one instance can be passed wherever a suspend
 * (CoroutineScope) -> Unit is expected.
 */
internal class BackendCallActionRequestProcessorTryInvokeActionJobClosure(
  private val feelLuckyUiHelper: BackendFeelLuckyUiHelper,
  private val marker: ActionFeelLuckyUiMarker,
  private val actionManager: ActionManagerEx,
  private val action: AnAction,
  private val actionEvent: AnActionEvent,
  private val request: RdCallActionRequest,
  private val dataContext: DataContext,
  private val asyncCompletion: AtomicReference<BackendCallActionRequestProcessor.Handler.AsyncCompletion?>,
  private val processor: BackendCallActionRequestProcessor,
  private val executorContext: RequestExecutionContext,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    feelLuckyUiHelper.executeWithUiInteractionMarker(marker) {
      actionManager.performWithActionCallbacks(action, actionEvent) {
        val insideCommand = request.isInsideCommand
        val project = dataContext.project
        // Runs the action handler wrapped in a command only when the request asks for it
        if (insideCommand) {
          // The command closure gets the same asyncCompletion reference, so both branches report
          // through it; the command name and group id are passed as null.
          CommandProcessor.getInstance().executeCommand(
            project,
            BackendCallActionRequestProcessorTryInvokeActionJobInvokeSuspendLambdaInlinedExecuteAsCommandIfDefaultClosure1x0x0x1(
              asyncCompletion, processor, action, actionEvent, executorContext),
            null, null)
        }
        else {
          // Direct path: whatever invokeActionHandler returns, null included, overwrites
          // asyncCompletion.
          asyncCompletion.set(processor.invokeActionHandler(action, actionEvent, executorContext))
        }
      }
    }
  }
}

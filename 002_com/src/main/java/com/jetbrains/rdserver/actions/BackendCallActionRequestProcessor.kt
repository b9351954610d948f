package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.actionSystem.impl.SimpleDataContext
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.application
import com.jetbrains.rd.ide.model.RdCallActionRequest
import com.jetbrains.rd.ide.requests.ChangeScope
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rdserver.requests.BackendRdRequestProcessor
import com.jetbrains.rdserver.requests.RequestExecutionContext
import com.jetbrains.rdserver.ui.feelLuckUi.ActionFeelLuckyUiMarker
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withContext
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicReference

/**
 * Performs the host's action that the current client's request names, on the event thread on behalf of that client, under the
 * marker of the request, in the request's project, as a command when the request asks for one; done once the action is.
 */
class BackendCallActionRequestProcessor : BackendRdRequestProcessor<RdCallActionRequest> {
  /** How the action's handler ends. */
  object Handler {
    /** The end of a handler that goes on after it returns: [done] completes when it ends. */
    class AsyncCompletion(val done: CompletableFuture<Unit>)
  }

  override suspend fun execute(context: RequestExecutionContext, changeScope: ChangeScope, request: RdCallActionRequest) {
    val action = ActionManager.getInstance().getAction(request.actionId) ?: throw IllegalArgumentException(request.actionId)
    val project = request.projectId?.toProject()
    val dataContext = SimpleDataContext.getProjectContext(project)
    val event = AnActionEvent(project, Presentation().also { it.text = action.templatePresentation.text }, dataContext)
    val session = ClientSessionsUtil.getCurrentSession(application)
    val asyncCompletion = AtomicReference<Handler.AsyncCompletion?>()
    val job = BackendCallActionRequestProcessorTryInvokeActionJobClosure(
      BackendFeelLuckyUiHelper.getInstance(session), ActionFeelLuckyUiMarker(request.actionId), ActionManager.getInstance() as ActionManagerEx, action, event,
      request, dataContext, asyncCompletion, this, context)
    withContext(Dispatchers.EDT + ClientId.current.asContextElement()) { job(this) }
    asyncCompletion.get()?.done?.await()
  }

  /** Performs [action] for [event]; it ends as it returns, so there is nothing to wait for after. */
  fun invokeActionHandler(action: AnAction, event: AnActionEvent, context: RequestExecutionContext): Handler.AsyncCompletion? {
    action.actionPerformed(event)
    return null
  }

  override fun getDescription(): String = "perform a client's action"
}

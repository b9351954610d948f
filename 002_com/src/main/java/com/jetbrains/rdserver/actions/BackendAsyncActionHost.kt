package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.ActionComponentRequest
import com.jetbrains.rd.actions.ActionFilterProvider
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.protocol.ProtocolExtListener
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Answers the requests of the client of [session] about the host's actions: their update, and the children of groups, made on
 * the host on behalf of that client.
 */
class BackendAsyncActionHost(private val session: ClientAppSession) {
  private val converter: BackendActionConverter get() = service<BackendActionsRegistrationHost>().converter
  private val options = BackendActionConverter.Options()
  private val onClientsBehalf: CoroutineContext get() = Dispatchers.EDT + session.clientId.asContextElement()

  /** Answers the calls of [model] from now on, each on the event thread, on behalf of the session's client. */
  fun bindWithModel(model: AsyncActionsModel) {
    model.getChildren.set { request: AsyncActionUpdateRequest ->
      withContext(onClientsBehalf) { BackendAsyncActionHostBindWithModelClosure1x1(this@BackendAsyncActionHost, request).invoke(this) }
    }
    model.updateAction.set { request: AsyncActionUpdateRequest ->
      withContext(onClientsBehalf) { BackendAsyncActionHostBindWithModelClosure2x1(this@BackendAsyncActionHost, request).invoke(this) }
    }
    model.expandGroup.set { request: AsyncActionUpdateRequest ->
      withContext(onClientsBehalf) { BackendAsyncActionHostBindWithModelClosure3x1(this@BackendAsyncActionHost, request).invoke(this) }
    }
    model.rearrangeActions.set { request: AsyncActionRearrangeRequest ->
      withContext(onClientsBehalf) { BackendAsyncActionHostBindWithModelClosure4x1(this@BackendAsyncActionHost, request).invoke(this) }
    }
    model.getComponent.set(BackendAsyncActionHostBindWithModelClosure5(this))
  }

  /** The registrations of the children of the requested group (none when the action is no group). */
  fun getChildren(request: AsyncActionUpdateRequest): List<ActionRegistrationModel> =
    children(findAction(request)).mapNotNull { converter.createModel(it, options) }

  /** Updates the requested action and tells how it shows. */
  fun updateAction(request: AsyncActionUpdateRequest): PresentationModel = update(findAction(request))

  /** The children of the requested group and, updated, the presentation of each that has an id. */
  fun expandGroup(request: AsyncActionUpdateRequest): AsyncActionGroupExpandResponse =
    expanded(request.actionId, children(findAction(request)))

  /** The requested children of the group in the order that the group puts them, and, updated, the presentation of each. */
  fun rearrangeActions(request: AsyncActionRearrangeRequest): AsyncActionGroupExpandResponse {
    val group = findAction(request.groupId) as? ActionGroup ?: throw IllegalArgumentException(request.groupId)
    return expanded(request.groupId, group.postProcessVisibleChildren(request.childIds.map(::findAction)))
  }

  /** The control of the requested action's own component, made on the event thread on behalf of the client and kept in step while [lifetime] lives. */
  suspend fun getComponent(lifetime: Lifetime, request: ActionComponentRequest): BeControl = withContext(onClientsBehalf) {
    val action = findAction(request.actionId)
    val presentation = Presentation().also { it.text = action.templatePresentation.text }
    val component = (action as? CustomComponentAction ?: throw IllegalArgumentException(request.actionId)).createCustomComponent(presentation, request.place)
    component.toBeModel(TrackOptions(session), lifetime)
  }

  private fun expanded(groupId: String, children: List<AnAction>): AsyncActionGroupExpandResponse {
    val actionManager = ActionManager.getInstance()
    val presentations = children.mapNotNull { child -> actionManager.getId(child)?.let { ActionIdAndPresentationModel(it, update(child)) } }
    val registrations = children.mapNotNull { converter.createModel(it, options) }
    return AsyncActionGroupExpandResponse(presentations, listOf(GroupIdAndChildrenModel(groupId, registrations)))
  }

  private fun findAction(request: AsyncActionUpdateRequest): AnAction = findAction(request.actionId)

  private fun findAction(id: String): AnAction = ActionManager.getInstance().getAction(id) ?: throw IllegalArgumentException(id)

  private fun children(action: AnAction): List<AnAction> = (action as? ActionGroup)?.getChildren(null)?.asList() ?: emptyList()

  private fun update(action: AnAction): PresentationModel {
    val presentation = Presentation().also { it.text = action.templatePresentation.text }
    action.update(AnActionEvent(presentation = presentation))
    // an action that the client may not use shows disabled to it
    if (ActionFilterProvider.EP_NAME.extensionList.any { !it.isAllowed(session, action) }) presentation.isEnabled = false
    return PresentationModel(presentation.text, presentation.isEnabled, presentation.isVisible)
  }

  /** Binds a host to each actions model that a client creates. */
  class MyListener : ProtocolExtListener<AsyncActionsModel>(AsyncActionsModel::class) {
    override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: AsyncActionsModel) {
      BackendAsyncActionHost(session).bindWithModel(model)
    }
  }
}

package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

/** An action of the host as a client registers it in its own action system: by its id on the host, with its template text. */
data class ActionRegistrationModel(val id: String, val text: String?)

/** How an action shows after its update on the host. */
data class PresentationModel(val text: String?, val isEnabled: Boolean, val isVisible: Boolean)

/** The presentation of the action [id]. */
data class ActionIdAndPresentationModel(val id: String, val presentation: PresentationModel)

/** The children of the group [id], as the client registers them. */
data class GroupIdAndChildrenModel(val id: String, val children: List<ActionRegistrationModel>)

/** A client's request about the host's action [actionId]. */
data class AsyncActionUpdateRequest(val actionId: String)

/** A client's request to put the children [childIds] of the host's group [groupId] in the order that the group gives them. */
data class AsyncActionRearrangeRequest(val groupId: String, val childIds: List<String>)

/** A client's request for the component that the host's action [actionId] shows in [place]. */
data class ActionComponentRequest(val actionId: String, val place: String)

/** What a group expands to on the host: the presentations of its children and the children of the group. */
data class AsyncActionGroupExpandResponse(val presentations: List<ActionIdAndPresentationModel>, val children: List<GroupIdAndChildrenModel>)

/** The host's actions as a client's action system reaches them. */
class AsyncActionsModel {
  /** Fired by the host with the actions for the client to register, or to register again when one of them changed. */
  val registerActions: Signal<List<ActionRegistrationModel>> = Signal()

  /** Asked by the client for the children of a group. */
  val getChildren: RdCall<AsyncActionUpdateRequest, List<ActionRegistrationModel>> = RdCall()

  /** Asked by the client to update an action on the host; answered with its presentation. */
  val updateAction: RdCall<AsyncActionUpdateRequest, PresentationModel> = RdCall()

  /** Asked by the client to expand a group on the host. */
  val expandGroup: RdCall<AsyncActionUpdateRequest, AsyncActionGroupExpandResponse> = RdCall()

  /** Asked by the client to rearrange the children of a group as the group on the host does. */
  val rearrangeActions: RdCall<AsyncActionRearrangeRequest, AsyncActionGroupExpandResponse> = RdCall()

  /** Asked by the client for the control that shows an action's own component. */
  val getComponent: RdCall<ActionComponentRequest, BeControl> = RdCall()
}

package com.jetbrains.rdserver.actions

import com.intellij.openapi.application.HostApplicationTest
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.ide.model.ActionComponentRequest
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class BackendAsyncActionHostTest : HostApplicationTest() {
  private val protocol = Protocol()
  private val actions: AsyncActionsModel get() = protocol.getOrCreateExtension(AsyncActionsModel::class) { AsyncActionsModel() }

  @BeforeEach
  fun connectGuest() {
    PerClientProtocolExtListenerManager(connectClient("guest", protocol = protocol), clientLifetime).startDeliveringMessages()
  }

  @Test
  fun `the host updates an action on behalf of the client that asks, and an action that the host doesn't have fails the call`() {
    // the report action is offered to the host's user while a client is connected, not to the client
    val presentation = runBlocking { actions.updateAction.startSuspending(AsyncActionUpdateRequest("BackendReportIssue")) }
    assertFalse(presentation.isEnabled || presentation.isVisible)
    assertThrows<IllegalArgumentException> { runBlocking { actions.updateAction.startSuspending(AsyncActionUpdateRequest("NoSuchAction")) } }
  }

  @Test
  fun `a group expands to its children that have an id, each with its presentation`() = runBlocking {
    val model = actions
    val children = model.getChildren.startSuspending(AsyncActionUpdateRequest("TestReportGroup"))
    assertEquals(listOf("BackendReportIssue"), children.map { it.id })
    assertEquals(emptyList<Any>(), model.getChildren.startSuspending(AsyncActionUpdateRequest("BackendReportIssue")))

    val expanded = model.expandGroup.startSuspending(AsyncActionUpdateRequest("TestReportGroup"))
    assertEquals(listOf("BackendReportIssue"), expanded.presentations.map(ActionIdAndPresentationModel::id))
    assertEquals(listOf(GroupIdAndChildrenModel("TestReportGroup", children)), expanded.children)
  }

  @Test
  fun `the host puts a group's children in the group's order, and only a group rearranges children`() {
    val request = AsyncActionRearrangeRequest("TestReversedGroup", listOf("BackendReportIssue", "TestReportGroup"))
    val rearranged = runBlocking { actions.rearrangeActions.startSuspending(request) }
    assertEquals(listOf("TestReportGroup", "BackendReportIssue"), rearranged.presentations.map(ActionIdAndPresentationModel::id))
    assertEquals(listOf("TestReportGroup", "BackendReportIssue"), rearranged.children.single().children.map { it.id })
    assertThrows<IllegalArgumentException> {
      runBlocking { actions.rearrangeActions.startSuspending(AsyncActionRearrangeRequest("BackendReportIssue", emptyList())) }
    }
  }

  @Test
  fun `an action's own component reaches the client as a control, and only such an action has one`() {
    val control = runBlocking { actions.getComponent.startSuspending(ActionComponentRequest("TestComboBoxAction", "toolbar")) } as BeComboBox
    assertEquals(listOf("toolbar", "second"), control.values.map { (it as BeLabel).text.value })
    assertEquals(1, control.selectedIndex.value)
    assertThrows<IllegalArgumentException> { runBlocking { actions.getComponent.startSuspending(ActionComponentRequest("TestReportGroup", "toolbar")) } }
  }
}

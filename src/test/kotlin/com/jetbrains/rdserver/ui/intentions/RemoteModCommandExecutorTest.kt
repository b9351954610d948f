package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertDoesNotThrow
import org.junit.jupiter.api.assertThrows

class RemoteModCommandExecutorTest : HostApplicationTest() {
  private val context = ActionContext(null)

  private fun connectGuest(): ClientId = connectClient("guest").clientId

  @Test
  fun `a guest's command holding a change of system options is replaced by an error, one of kinds the client can carry runs as it is`() {
    val guest = connectGuest()
    val executor = ModCommandExecutor.getInstance()
    assertInstanceOf(RemoteModCommandExecutor::class.java, executor)

    val result = runBlocking(guest.asContextElement()) {
      executor.executeInBatch(context, ModCompositeCommand(listOf(ModNothing(), ModUpdateSystemOptions())))
    }

    assertInstanceOf(ModCommandExecutor.Error::class.java, result)
    val carried = ModCompositeCommand(listOf(ModNothing(), ModDisplayMessage("done", ModDisplayMessage.MessageKind.INFORMATION)))
    assertEquals(ModCommandExecutor.Result.SUCCESS, runBlocking(guest.asContextElement()) { executor.executeInBatch(context, carried) })
  }

  @Test
  fun `interactively the editor's client decides, not the current one`() {
    val guest = connectGuest()
    val guestEditor = EditorImpl(DocumentImpl("", false))
    ClientEditorManager.assignClientId(guestEditor, guest)
    val hostEditor = EditorImpl(DocumentImpl("", false))
    ClientEditorManager.assignClientId(hostEditor, ClientId.localId)
    val executor = ModCommandExecutor.getInstance()

    // replaced by an error message for the guest's editor; the host's own editor hands it on to the platform
    assertDoesNotThrow { executor.executeInteractively(context, ModUpdateSystemOptions(), guestEditor) }
    assertThrows<UnsupportedOperationException> {
      runBlocking(guest.asContextElement()) { executor.executeInteractively(context, ModUpdateSystemOptions(), hostEditor) }
    }
  }
}

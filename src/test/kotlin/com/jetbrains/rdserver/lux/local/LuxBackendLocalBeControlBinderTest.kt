package com.jetbrains.rdserver.lux.local

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeTextControl
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Tag
import org.junit.jupiter.api.Test
import javax.swing.JComboBox
import javax.swing.JDialog
import javax.swing.JFrame
import javax.swing.JScrollPane

@Tag("screen")
class LuxBackendLocalBeControlBinderTest : HostApplicationTest() {
  private val binder get() = LuxBackendLocalBinder.EP_NAME.extensionList.single()

  @Test
  fun `a marked component of a streamed window is bound as the client's own control, and the rest is not`() {
    val adapter = LuxComponentAdapter(JFrame(), connectClient("guest"))
    val comboBox = JComboBox(arrayOf("a", "b"))
    assertEquals(DO_NOT_ACCEPT, binder.accept(comboBox, adapter))
    RemoteTransferUIManager.setWellBeControlizable(comboBox)
    assertEquals(ACCEPT_SKIP_SUBTREE, binder.accept(comboBox, adapter))

    val binding = binder.bind(LifetimeDefinition(), comboBox, adapter)!!
    assertEquals(listOf("a", "b").size, (binding.control.control as BeComboBox).values.size)
    assertSame(comboBox, binding.hostComponent)
    assertEquals(null, binder.bind(LifetimeDefinition(), comboBox, LuxComponentAdapter(JFrame(), null)))
  }

  @Test
  fun `an editor is bound as its text with its painting suppressed, and taken only outside a scroll pane, a settings window, a modal dialog and a diff, and not while forbidden`() {
    val editor = EditorImpl(DocumentImpl("text", false))
    val frame = JFrame()
    assertEquals(ACCEPT_SKIP_SUBTREE, binder.accept(editor.contentComponent, LuxComponentAdapter(frame, null)))
    // bound, the editor shows as its text and paints nothing on the host while the binding lives
    val binding = LifetimeDefinition()
    val info = binder.bind(binding, editor.contentComponent, LuxComponentAdapter(frame, connectClient("guest")))!!
    assertEquals("text", (info.control.control as BeTextControl).text.value)
    assertSame(editor.scrollPane, info.hostComponent)
    assertTrue(editor.isPaintingSuppressed)
    binding.terminate()
    assertFalse(editor.isPaintingSuppressed)

    JScrollPane(editor.component)
    assertEquals(DO_NOT_ACCEPT, binder.accept(editor.contentComponent, LuxComponentAdapter(frame, null)))

    val other = EditorImpl(DocumentImpl("", false))
    assertEquals(DO_NOT_ACCEPT, binder.accept(other.contentComponent, LuxComponentAdapter(JDialog(frame, true), null)))
    val settings = JFrame().apply { rootPane.putClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY, true) }
    assertEquals(DO_NOT_ACCEPT, binder.accept(other.contentComponent, LuxComponentAdapter(settings, null)))
    other.editorKind = EditorKind.DIFF
    assertEquals(DO_NOT_ACCEPT, binder.accept(other.contentComponent, LuxComponentAdapter(frame, null)))
    other.editorKind = EditorKind.MAIN_EDITOR
    RemoteTransferUIManager.forbidBeControlizationInLux(other.contentComponent)
    assertEquals(DO_NOT_ACCEPT, binder.accept(other.contentComponent, LuxComponentAdapter(frame, null)))
  }
}

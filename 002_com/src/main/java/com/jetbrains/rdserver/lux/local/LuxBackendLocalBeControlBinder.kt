/*
 * Decides which Swing components in a Lux window are represented by backend control models, then
 * binds the accepted ones. accept classifies each component: well-controlizable components,
 * consoles, suitable editors and JCEF browser panels get ACCEPT_SKIP_SUBTREE, and everything else
 * gets DO_NOT_ACCEPT. bind turns an accepted component into a model tied to the given lifetime and
 * suppresses local editor painting for that same lifetime. It also reports a host component, which
 * is the scroll pane for editors.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

class LuxBackendLocalBeControlBinder: LuxBackendLocalBinder {
  /**
   * Diff editors are always rejected. Other editors pass only if no settings-host marker is set,
   * no window in the owner chain is modal, and the editor is not inside a scroll pane.
   */
  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    val editor = component.editor
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor)) return false

    if (editor.editorKind != EditorKind.DIFF) {
      // Comparing with true makes a missing property, a non-Boolean value, or a window without a
      // root pane all count as unmarked.
      if ((adapter.window as? RootPaneContainer)?.rootPane
          ?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
      ) {
        return false
      }

      if (isWindowOrItsAncestorModal(adapter.window)) {
        return false
      }

      // editors placed inside a scroll pane are not accepted
      if (!isInsideScrollPane(component.editor.component)) {
        return true
      }
    }
    return false
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean {
    return !RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)
  }

  private fun isInsideScrollPane(component: Component): Boolean {
    // Walks up the parent chain and reports true as soon as any element is a JScrollPane.
    return TreeTraverse.pathToRoot(component) { it.parent }.any { it is JScrollPane }
  }

  override fun accept(component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.AcceptBehavior {
    // This check runs first, so a well-controlizable component is accepted even when its type
    // would fail the checks below.
    if (RemoteTransferUIManager.isWellBeControlizable(component))
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    else if (component is ConsoleViewImpl) {
      if (shouldAcceptComponent(component))
        return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }
    else if (component is EditorComponentImpl) {
      if (shouldAcceptEditor(component, adapter))
        return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }
    else if (component is JBCefBrowser.MyPanel) { // JCEF browser panel
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }
    return LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
  }

  override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.BindingInfo? {
    val session = adapter.session
    // Without a session no model can be built, so the component stays unbound and null is
    // returned.
    if (session == null) {
      logger.error("session==null for $adapter")
      return null
    }
    // The model is built before painting is suppressed, so both are tied to the same lifetime.
    val beControl =
      component.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.LUX), lifetime)
    suppressPainting(component, lifetime)
    val hostComponent = getHostComponent(component)
    return LuxBackendLocalBinder.BindingInfo(LxLocalBeControl(beControl), hostComponent)
  }

  private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
    when (component) {
      is EditorComponentImpl -> suppressEditorPainting(component.editor, lifetime)
      is LanguageConsoleImpl -> {
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
        suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
      }
      is ConsoleViewImpl -> {
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
      }
      is JBCefBrowser.MyPanel -> {
      }
      else -> {
        // Components outside these branches keep painting locally; the code only warns when they
        // are not marked as painted quickly.
        if (!RemoteTransferUIManager.isPaintedQuickly(component)) {
          logger.warn("Control component is not painted quickly or suppressed painting: $component")
        }
      }
    }
  }

  // painting of the editor stays suppressed while the lifetime is alive
  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    // If the lifetime has already ended, neither action runs; otherwise painting is turned back on
    // when it ends.
    lifetime.bracketIfAlive({ editor.suppressPainting(true) }, { editor.suppressPainting(false) })
  }

  private fun getHostComponent(component: JComponent): JComponent {
    return when (component) {
      is EditorComponentImpl -> component.editor.scrollPane
      else -> component
    }
  }

  /**
   * Recurses through owners. For example, a non-modal window owned by a modal Dialog gives true,
   * and a non-dialog window with a null owner gives false.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) return true
    return window.owner?.let {
      isWindowOrItsAncestorModal(it)
    } ?: false
  }

  companion object {
    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)
  }
}

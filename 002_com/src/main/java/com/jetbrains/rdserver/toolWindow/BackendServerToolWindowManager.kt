package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/**
 * The project's tool window manager on the host: besides the host's own tool windows, the ones of each remote client,
 * which the current client id picks.
 */
class BackendServerToolWindowManager : ToolWindowManagerImpl() {
  private class ClientToolWindow(val toolWindow: BackendToolWindow, val model: BeToolWindow)

  private val clientToolWindows = ConcurrentHashMap<ClientId, MutableMap<String, ClientToolWindow>>()
  private val activeIds = ConcurrentHashMap<ClientId, String>()

  private fun clientToolWindow(id: String): ClientToolWindow? = clientToolWindows[ClientId.current]?.get(id)

  /** Makes the tool window [id] that the client of [session] sees as [model], while [lifetime] lives. */
  fun registerToolWindow(session: ClientProjectSession, id: String, model: BeToolWindow, factory: ToolWindowFactory?,
                         lifetime: Lifetime): BackendToolWindow {
    val toolWindow = BackendToolWindow(id, session, model, factory, lifetime)
    clientToolWindows.getOrPut(session.clientId) { ConcurrentHashMap() }[id] = ClientToolWindow(toolWindow, model)
    lifetime.onTermination { ClientId.withClientId(session.clientId) { unregisterToolWindow(id) } }
    toolWindow.init()
    return toolWindow
  }

  override fun getToolWindow(id: String?): ToolWindow? = id?.let(::clientToolWindow)?.toolWindow ?: super.getToolWindow(id)

  /** The host's own tool window [id], whichever client asks. */
  fun getHostToolWindow(id: String): ToolWindow? = super.getToolWindow(id)

  override fun isActiveToolWindow(id: String): Boolean = activeIds[ClientId.current] == id

  override fun showToolWindow(id: String) {
    val window = clientToolWindow(id) ?: return super.showToolWindow(id)
    window.toolWindow.createContentIfNeeded()
    window.model.state.set(BeToolWindowState.Shown)
  }

  override fun hideToolWindow(id: String, moveFocus: Boolean) {
    val window = clientToolWindow(id) ?: return super.hideToolWindow(id, moveFocus)
    window.model.state.set(BeToolWindowState.Hidden)
    activeIds.remove(ClientId.current, id)
  }

  override fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    if (clientToolWindow(id) == null) return super.activateToolWindow(id, runnable, autoFocusContents)
    showToolWindow(id)
    activeIds[ClientId.current] = id
    runnable?.run()
  }

  override fun unregisterToolWindow(id: String) {
    val window = clientToolWindows[ClientId.current]?.remove(id) ?: return super.unregisterToolWindow(id)
    activeIds.remove(ClientId.current, id)
    Disposer.dispose(window.toolWindow.disposable)
  }
}

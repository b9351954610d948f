/*
 * Shows a warning banner in the header of tool windows whose backend mode is unsupported, but only
 * while the project's user manager lists followers. A message-bus listener adds the banner
 * whenever such a window is shown, and a followers subscription adds it to every unsupported
 * window when followers appear and removes it when they are gone. Closing a banner marks its
 * decorator with KEY so it is not added again, and those marks are cleared when sessionEnabled
 * turns false. Only windows whose content manager already exists and whose decorator is an
 * InternalDecoratorImpl are touched.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {

  /**
   * A private type lets add and remove tell their own banner apart from a header component that
   * other code set.
   */
  private class MyNotification : EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())

  companion object {
    // Set on a decorator once the user has closed its notification, so it is not shown again
    val KEY = Key.create<Boolean>("isNotificationAdded")
  }

  private fun hasFollowers(): Boolean {
    return UserManager.getInstance(project).followers.isNotEmpty()
  }

  private fun addNotification(window: ToolWindow) {
    // Windows whose content is not created yet are skipped, and the shown listener can add the
    // banner later.
    if (window.contentManagerIfCreated == null) return
    val decorator = (window as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return

    if (ClientProperty.get(decorator, KEY) == true) return
    // An existing header component is never replaced, so a window with its own header gets no
    // banner.
    if (decorator.headerComponent == null) {
      val label = MyNotification().apply {
        text = CodeWithMeBackendBundle.message("notification.toolwindow")
        toolTipText = CodeWithMeBackendBundle.message("notification.toolwindow.tooltip")
        setCloseAction {
          // The window is marked and its header cleared only if the header is still this banner.
          if (decorator.headerComponent is MyNotification) {
            ClientProperty.put(decorator, KEY, true)
            decorator.headerComponent = null
          }
        }
      }
      decorator.headerComponent = label
    }
  }

  private fun removeNotification(window: ToolWindow) {
    if (window.contentManagerIfCreated == null) return
    val decorator = (window as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return
    if (decorator.headerComponent is MyNotification) {
      decorator.headerComponent = null
    }
  }

  init {
    val connection = project.messageBus.connect()
    // Throws if there is no local session. The session is looked up once and reused for every mode
    // lookup.
    val session = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
    connection.subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun toolWindowShown(toolWindow: ToolWindow) {
        if (!hasFollowers()) return

        val backendToolWindowMode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, session)
        if (backendToolWindowMode.isUnsupported()) {
          addNotification(toolWindow)
        }
      }
    })

    // Acts only on transitions. For followers going 0, 1, 2, 0, windows are scanned at 1, nothing
    // happens at 2, and banners are removed at 0.
    var isShown = false
    UserManager.getInstance(project).followers.advise(project.lifetime) {
      if (hasFollowers()) {
        if (!isShown) {
          isShown = true
          val toolWindowManager = ToolWindowManager.getInstance(project)
          for (newToolWindow in toolWindowManager.toolWindowIds) {
            val window = toolWindowManager.getToolWindow(newToolWindow) ?: continue
            val backendToolWindowMode = BackendToolWindowModeProvider.getBackendToolWindowMode(newToolWindow, session)
            if (backendToolWindowMode.isUnsupported()) {
              addNotification(window)
            }
          }
        }
      }
      else {
        if (isShown) {
          isShown = false
          val toolWindowManager = ToolWindowManager.getInstance(project)
          for (newToolWindow in toolWindowManager.toolWindowIds) {
            val window = toolWindowManager.getToolWindow(newToolWindow) ?: continue
            // KEY is left set here, so a closed banner stays hidden when followers return in the
            // same session.
            removeNotification(window)
          }
        }
      }
    }

    // When the session ends, forget which notifications were closed
    UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) {
      val toolWindowManager = ToolWindowManager.getInstance(project)
      for (newToolWindow in toolWindowManager.toolWindowIds) {
        val window = toolWindowManager.getToolWindow(newToolWindow) ?: continue
        if (window.contentManagerIfCreated == null) continue
        val decorator = (window as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: continue
        // Lets banners appear again in a later session.
        ClientProperty.remove(decorator, KEY)
      }

    }

  }
}

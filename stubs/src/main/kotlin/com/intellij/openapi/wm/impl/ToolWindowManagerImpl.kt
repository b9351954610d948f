// Stand-in for the IDE platform's tool window manager: keeps the tool windows registered in a project, each a
// Swing panel framed by its decorator.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

open class ToolWindowManagerImpl : ToolWindowManager() {
  private val toolWindows = ConcurrentHashMap<String, ToolWindow>()
  private val ids = java.util.concurrent.CopyOnWriteArrayList<String>()

  override fun getToolWindowIds(): Array<String> = ids.toTypedArray()

  override fun getToolWindow(id: String?): ToolWindow? = id?.let(toolWindows::get)

  /** Registers the tool window [id] showing [contents]. */
  fun registerToolWindow(id: String, contents: JComponent): ToolWindow {
    val window = ToolWindowImpl(id, contents)
    if (toolWindows.putIfAbsent(id, window) == null) ids.add(id)
    return toolWindows.getValue(id)
  }

  open fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    throw UnsupportedOperationException()
  }

  private class ToolWindowImpl(private val id: String, contents: JComponent) : ToolWindowEx {
    private val contentManager = object : ContentManager {
      override fun getComponent(): JComponent = contents

      override fun getSelectedContent(): Content? = null
    }
    private val decorator = InternalDecoratorImpl(contents)

    override fun getId(): String = id

    override fun getContentManagerIfCreated(): ContentManager = contentManager

    override fun getDecorator(): InternalDecorator = decorator
  }
}

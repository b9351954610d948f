// Stand-in for the IDE platform's tool window listener: told on a project's message bus when a tool window is shown.
package com.intellij.openapi.wm.ex

import com.intellij.openapi.wm.ToolWindow
import com.intellij.util.messages.Topic

interface ToolWindowManagerListener {
  fun toolWindowShown(toolWindow: ToolWindow) {}

  companion object {
    @JvmField
    val TOPIC = Topic(ToolWindowManagerListener::class.java)
  }
}

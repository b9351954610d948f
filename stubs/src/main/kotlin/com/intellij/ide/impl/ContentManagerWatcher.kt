// Stand-in for the IDE platform's content manager watcher: hides a tool window once its last tab is gone.
package com.intellij.ide.impl

import com.intellij.openapi.wm.ToolWindow
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener

object ContentManagerWatcher {
  @JvmStatic
  fun watchContentManager(toolWindow: ToolWindow, contentManager: ContentManager) {
    toolWindow.addContentManagerListener(object : ContentManagerListener {
      override fun selectionChanged(content: Content) {
        if (contentManager.selectedContent == null) toolWindow.hide(null)
      }
    })
  }
}

package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.Disposable
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

/** The contents of a client's [toolWindow]: a panel that shows its empty text while it holds no tab. */
class BackendContentManager(val toolWindow: BackendToolWindow) : ContentManager, Disposable {
  private val panel = object : JPanel(BorderLayout()), ComponentWithEmptyText {
    private val emptyText = StatusText(this)

    override fun getEmptyText(): StatusText = emptyText
  }

  override fun getComponent(): JComponent = panel

  override fun getSelectedContent(): Content? = null

  /** It holds no content, so it has no change to tell [listener] of. */
  fun addContentManagerListener(listener: ContentManagerListener) {}

  override fun dispose() {}
}

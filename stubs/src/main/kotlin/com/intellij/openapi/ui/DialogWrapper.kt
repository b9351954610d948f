// Stand-in for the IDE platform's dialog wrapper: a dialog with a title whose content a subclass makes in
// createCenterPanel, shown by the peer that the application's dialog peer factory makes for it.
package com.intellij.openapi.ui

import com.intellij.openapi.project.Project
import javax.swing.JComponent

abstract class DialogWrapper(val project: Project?) {
  var title: String = ""

  /** The content that [init] made. */
  var contentPanel: JComponent? = null
    private set

  /** Makes the dialog's content; a subclass calls it once its own fields are set. */
  protected fun init() {
    contentPanel = createCenterPanel()
  }

  protected abstract fun createCenterPanel(): JComponent?

  fun show() {
    DialogWrapperPeerFactory.getInstance().createPeer(this, project, true).show()
  }
}

// Stand-in for the IDE platform's factory of dialog peers: an application service; the stand-in's own peer is a
// modal Swing dialog with the wrapper's title and content.
package com.intellij.openapi.ui

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import javax.swing.JDialog
import javax.swing.WindowConstants

abstract class DialogWrapperPeerFactory {
  abstract fun createPeer(wrapper: DialogWrapper, project: Project?, canBeParent: Boolean): DialogWrapperPeer

  companion object {
    @JvmStatic
    fun getInstance(): DialogWrapperPeerFactory = ApplicationManager.getApplication().getService(DialogWrapperPeerFactory::class.java)
  }
}

internal class SwingDialogWrapperPeerFactory : DialogWrapperPeerFactory() {
  override fun createPeer(wrapper: DialogWrapper, project: Project?, canBeParent: Boolean): DialogWrapperPeer =
    object : DialogWrapperPeer() {
      override fun show() {
        val dialog = JDialog(null as JDialog?, wrapper.title, true)
        wrapper.contentPanel?.let { dialog.contentPane.add(it) }
        dialog.defaultCloseOperation = WindowConstants.DISPOSE_ON_CLOSE
        dialog.pack()
        dialog.setLocationRelativeTo(null)
        dialog.isVisible = true
      }
    }
}

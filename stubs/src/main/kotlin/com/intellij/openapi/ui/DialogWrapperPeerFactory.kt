// Stand-in for the IDE platform's factory of dialog peers: an application service; the stand-in's own peer is a
// modal Swing dialog with the wrapper's title, content and buttons; closing its window cancels the dialog.
package com.intellij.openapi.ui

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import java.awt.BorderLayout
import java.awt.event.KeyEvent
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.KeyStroke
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
      override val window: JDialog by lazy {
        val dialog = JDialog(null as JDialog?, wrapper.title, true)
        wrapper.contentPanel?.let { dialog.contentPane.add(it) }
        wrapper.southPanel?.let { dialog.contentPane.add(it, BorderLayout.SOUTH) }
        dialog.rootPane.registerKeyboardAction(wrapper.escapeListener(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                               JComponent.WHEN_IN_FOCUSED_WINDOW)
        dialog.defaultCloseOperation = WindowConstants.DO_NOTHING_ON_CLOSE
        dialog.addWindowListener(object : WindowAdapter() {
          override fun windowClosing(e: WindowEvent) = wrapper.doCancelAction(e)
        })
        dialog
      }

      override fun show() {
        val dialog = window
        dialog.title = wrapper.title
        // a window that was packed or sized before keeps its size
        if (!dialog.isDisplayable) dialog.pack()
        dialog.setLocationRelativeTo(null)
        dialog.isVisible = true
      }

      override fun close() {
        window.dispose()
      }
    }
}

// Stand-in for the IDE platform's message dialogs: modal Swing dialogs with an OK button or other options, or to choose a value, shown
// through the messages service.
package com.intellij.openapi.ui

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.messages.MessagesService
import java.awt.Component
import javax.swing.Icon
import javax.swing.UIManager

object Messages {
  @JvmStatic
  fun getErrorIcon(): Icon? = UIManager.getIcon("OptionPane.errorIcon")

  @JvmStatic
  fun showMessageDialog(parent: Component?, message: String?, title: String?, icon: Icon?) {
    MessagesService.getInstance().showMessageDialog(null, message, title, arrayOf("OK"), 0, icon)
  }

  /** Shows a dialog with [options] and returns the index of the one chosen, or -1 when it was closed. */
  @JvmStatic
  fun showDialog(parent: Component?, message: String?, title: String?, options: Array<String>, defaultOptionIndex: Int, icon: Icon?): Int =
    MessagesService.getInstance().showMessageDialog(null, message, title, options, defaultOptionIndex, icon)

  @JvmStatic
  fun showErrorDialog(message: String?, title: String?) {
    MessagesService.getInstance().showMessageDialog(null, message, title, arrayOf("OK"), 0, getErrorIcon())
  }

  @JvmStatic
  fun showInfoMessage(message: String?, title: String?) {
    MessagesService.getInstance().showMessageDialog(null, message, title, arrayOf("OK"), 0, UIManager.getIcon("OptionPane.informationIcon"))
  }

  @JvmStatic
  fun showMessageDialog(project: com.intellij.openapi.project.Project?, message: String?, title: String?, icon: Icon?) {
    MessagesService.getInstance().showMessageDialog(project, message, title, arrayOf("OK"), 0, icon)
  }

  @JvmStatic
  fun showEditableChooseDialog(message: String?, title: String?, icon: Icon?, values: Array<String>, initialValue: String?): String? =
    MessagesService.getInstance().showEditableChooseDialog(message, title, icon, values, initialValue)

  const val OK: Int = 0

  @JvmStatic
  fun getWarningIcon(): Icon? = UIManager.getIcon("OptionPane.warningIcon")

  /** Asks with an OK and a Cancel button; [OK] when OK is chosen. */
  @JvmStatic
  fun showOkCancelDialog(project: Project?, message: String?, title: String?, okText: String, cancelText: String, icon: Icon?): Int =
    MessagesService.getInstance().showMessageDialog(project, message, title, arrayOf(okText, cancelText), 0, icon)
}

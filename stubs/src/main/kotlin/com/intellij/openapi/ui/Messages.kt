// Stand-in for the IDE platform's message dialogs: modal Swing dialogs with an OK button, or to choose a value, shown
// through the messages service.
package com.intellij.openapi.ui

import com.intellij.openapi.ui.messages.MessagesService
import javax.swing.Icon
import javax.swing.UIManager

object Messages {
  @JvmStatic
  fun showErrorDialog(message: String?, title: String?) {
    MessagesService.getInstance().showMessageDialog(null, message, title, arrayOf("OK"), 0, UIManager.getIcon("OptionPane.errorIcon"))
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
  fun getErrorIcon(): Icon? = UIManager.getIcon("OptionPane.errorIcon")

  @JvmStatic
  fun showEditableChooseDialog(message: String?, title: String?, icon: Icon?, values: Array<String>, initialValue: String?): String? =
    MessagesService.getInstance().showEditableChooseDialog(message, title, icon, values, initialValue)
}

// Stand-in for the IDE platform's message dialogs: an application service, a real Swing option dialog.
package com.intellij.openapi.ui.messages

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DoNotAskOption
import javax.swing.Icon
import javax.swing.JCheckBox
import javax.swing.JComboBox
import javax.swing.JOptionPane

interface MessagesService {
  /** Shows a modal dialog and returns the index of the option chosen, or -1 when it was closed. */
  fun showMessageDialog(project: Project?, message: String?, title: String?, options: Array<String>,
                        defaultOptionIndex: Int = 0, icon: Icon? = null, doNotAskOption: DoNotAskOption? = null): Int

  /** Shows a modal dialog to choose one of [values] or type another; returns the value, or null when it was closed. */
  fun showEditableChooseDialog(message: String?, title: String?, icon: Icon?, values: Array<String>, initialValue: String?): String?

  companion object {
    @JvmStatic
    fun getInstance(): MessagesService = ApplicationManager.getApplication().getService(MessagesService::class.java)
  }
}

internal object SwingMessagesService : MessagesService {
  override fun showMessageDialog(project: Project?, message: String?, title: String?, options: Array<String>,
                                 defaultOptionIndex: Int, icon: Icon?, doNotAskOption: DoNotAskOption?): Int {
    val doNotAsk = doNotAskOption?.let { JCheckBox(it.getDoNotShowMessage()) }
    val exitCode = JOptionPane.showOptionDialog(null, listOfNotNull(message, doNotAsk).toTypedArray(), title, JOptionPane.DEFAULT_OPTION,
                                                JOptionPane.INFORMATION_MESSAGE, icon, options, options.getOrNull(defaultOptionIndex))
    // a dialog refused or closed keeps no choice
    if (doNotAsk != null && exitCode == 0) doNotAskOption.setToBeShown(!doNotAsk.isSelected, exitCode)
    return exitCode
  }

  override fun showEditableChooseDialog(message: String?, title: String?, icon: Icon?, values: Array<String>, initialValue: String?): String? {
    val choice = JComboBox(values).apply {
      isEditable = true
      selectedItem = initialValue
    }
    val exitCode = JOptionPane.showConfirmDialog(null, listOfNotNull(message, choice).toTypedArray(), title, JOptionPane.OK_CANCEL_OPTION,
                                                 JOptionPane.QUESTION_MESSAGE, icon)
    return if (exitCode == JOptionPane.OK_OPTION) choice.selectedItem?.toString() else null
  }
}

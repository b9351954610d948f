// Stand-in for the IDE platform's message dialogs: a real Swing option dialog.
package com.intellij.openapi.ui.messages

import com.intellij.openapi.project.Project
import javax.swing.Icon
import javax.swing.JOptionPane

/** The "do not ask again" choice beside a dialog's buttons. */
interface DoNotAskOption

interface MessagesService {
  /** Shows a modal dialog and returns the index of the option chosen, or -1 when it was closed. */
  fun showMessageDialog(project: Project?, message: String?, title: String?, options: Array<String>,
                        defaultOptionIndex: Int = 0, icon: Icon? = null, doNotAskOption: DoNotAskOption? = null): Int

  companion object {
    @JvmStatic
    fun getInstance(): MessagesService = SwingMessagesService
  }
}

private object SwingMessagesService : MessagesService {
  override fun showMessageDialog(project: Project?, message: String?, title: String?, options: Array<String>,
                                 defaultOptionIndex: Int, icon: Icon?, doNotAskOption: DoNotAskOption?): Int =
    JOptionPane.showOptionDialog(null, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, icon,
                                 options, options.getOrNull(defaultOptionIndex))
}

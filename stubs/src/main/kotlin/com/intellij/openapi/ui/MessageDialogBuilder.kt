// Stand-in for the IDE platform's builder of message dialogs: a dialog of the messages service whose answer is the
// text of the button chosen.
package com.intellij.openapi.ui

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.messages.MessagesService
import java.awt.Component

sealed class MessageDialogBuilder(val title: String, val message: String) {
  class Message(title: String, message: String) : MessageDialogBuilder(title, message) {
    private var buttons: Array<String> = arrayOf("OK")

    fun buttons(vararg buttonNames: String): Message = apply { buttons = arrayOf(*buttonNames) }

    /** The text of the button chosen, or null when the dialog was closed. */
    fun show(project: Project?, parentComponent: Component?): String? =
      buttons.getOrNull(MessagesService.getInstance().showMessageDialog(project, message, title, buttons))
  }
}

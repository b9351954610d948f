package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DoNotAskOption
import com.intellij.openapi.ui.messages.MessagesService
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.Icon

/** Answers the tests' dialogs, which have no screen here: with the option and the "do not ask" box that a test sets. */
class AnsweredDialogs : MessagesService {
  override fun showMessageDialog(project: Project?, message: String?, title: String?, options: Array<String>,
                                 defaultOptionIndex: Int, icon: Icon?, doNotAskOption: DoNotAskOption?): Int {
    shown.add(message)
    doNotAskOption?.setToBeShown(!doNotAsk, answer)
    return answer
  }

  companion object {
    val shown = CopyOnWriteArrayList<String?>()

    @Volatile
    var answer = -1

    @Volatile
    var doNotAsk = false
  }
}

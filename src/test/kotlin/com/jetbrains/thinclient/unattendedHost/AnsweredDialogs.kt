package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DoNotAskOption
import com.intellij.openapi.ui.messages.MessagesService
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.Icon

/** Answers the tests' dialogs, which have no screen here: with the option and the "do not ask" box, or the values chosen, that a test sets. */
class AnsweredDialogs : MessagesService {
  override fun showMessageDialog(project: Project?, message: String?, title: String?, options: Array<String>,
                                 defaultOptionIndex: Int, icon: Icon?, doNotAskOption: DoNotAskOption?): Int {
    shown.add(message)
    doNotAskOption?.setToBeShown(!doNotAsk, answer)
    return answer
  }

  override fun showEditableChooseDialog(message: String?, title: String?, icon: Icon?, values: Array<String>, initialValue: String?): String? {
    shown.add(message)
    offered.add(values.toList())
    return choices.poll()
  }

  companion object {
    val shown = CopyOnWriteArrayList<String?>()

    /** The values that each choice dialog offered. */
    val offered = CopyOnWriteArrayList<List<String>>()

    /** The values that the next choice dialogs choose, in turn; none left closes the dialog. */
    val choices = ConcurrentLinkedQueue<String>()

    @Volatile
    var answer = -1

    @Volatile
    var doNotAsk = false
  }
}

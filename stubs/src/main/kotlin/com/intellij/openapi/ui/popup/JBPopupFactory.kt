// Stand-in for the IDE platform's popups: a popup is a borderless window that shows a component over the current window
// until it is cancelled; a list popup is a Swing popup menu with an item per value of its step, whose choice is told to the step.
// Each client has its factory (a remote client's is the one that plugin.xml registers for it); the stand-in's own factory,
// the local user's, builds no balloons. A chooser popup is a list popup built by PopupChooserBuilder.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.ui.components.JBList
import java.awt.KeyboardFocusManager
import javax.swing.DefaultListModel
import javax.swing.JComponent
import javax.swing.JMenuItem
import javax.swing.JPopupMenu
import javax.swing.JWindow

@Service
open class JBPopupFactory {
  fun createComponentPopupBuilder(content: JComponent, preferableFocusComponent: JComponent?): ComponentPopupBuilder =
    ComponentPopupBuilder(content)

  open fun createListPopup(step: ListPopupStep<*>): ListPopup = object : ListPopup {
    override val step: ListPopupStep<*> = step

    override fun showInFocusCenter() {
      @Suppress("UNCHECKED_CAST") val values = step as ListPopupStep<Any?>
      val menu = JPopupMenu(step.getTitle())
      for (value in values.getValues()) {
        menu.add(JMenuItem(values.getTextFor(value))).addActionListener { values.onChosen(value, true) }
      }
      val window = KeyboardFocusManager.getCurrentKeyboardFocusManager().activeWindow ?: return
      menu.show(window, window.width / 2, window.height / 2)
    }
  }

  /** A builder of a popup in which the user chooses one of [list]'s items. */
  open fun <T> createPopupChooserBuilder(list: List<T>): IPopupChooserBuilder<T> =
    PopupChooserBuilder(JBList(DefaultListModel<T>().apply { addAll(list) }))

  open fun createBalloonBuilder(content: JComponent): BalloonBuilder = throw UnsupportedOperationException("the local user gets no balloons")

  companion object {
    /** The factory of the client that the calling code works for. */
    @JvmStatic
    fun getInstance(): JBPopupFactory = ClientSessionsUtil.getCurrentSession(ApplicationManager.getApplication()).service()
  }
}

fun interface BalloonBuilder {
  fun createBalloon(): Balloon
}

class ComponentPopupBuilder internal constructor(private val content: JComponent) {
  fun createPopup(): JBPopup = JBPopup(content)
}

class JBPopup internal constructor(val content: JComponent) {
  private var window: JWindow? = null

  val isVisible: Boolean get() = window?.isVisible == true

  /** Shows the popup in the middle of the window that has the focus, or of the screen. */
  fun showCenteredInCurrentWindow(project: Project) {
    val owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().activeWindow
    window = JWindow(owner).apply {
      contentPane.add(content)
      pack()
      setLocationRelativeTo(owner)
      isVisible = true
    }
  }

  fun cancel() {
    window?.dispose()
    window = null
  }
}

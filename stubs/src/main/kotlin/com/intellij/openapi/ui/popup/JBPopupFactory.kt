// Stand-in for the IDE platform's popups: a popup (ui.popup.AbstractPopup) is a borderless window that shows a component
// until it is cancelled; a list popup is a Swing popup menu with an item per value of its step, whose choice is told to the step.
// Each client has its factory (a remote client's is the one that plugin.xml registers for it); the stand-in's own factory,
// the local user's, builds no balloons. A chooser popup is a list popup built by PopupChooserBuilder.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.components.JBList
import com.intellij.ui.popup.AbstractPopup
import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Point
import javax.swing.DefaultListModel
import javax.swing.JComponent
import javax.swing.JMenuItem
import javax.swing.JPopupMenu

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

  /** Where a popup for [dataContext]'s place shows: in the middle of its component, else of the window that has the focus. */
  fun guessBestPopupLocation(dataContext: DataContext): RelativePoint {
    val component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT)
                    ?: KeyboardFocusManager.getCurrentKeyboardFocusManager().activeWindow
                    ?: throw IllegalStateException("no component to show a popup by")
    return RelativePoint(component, Point(component.width / 2, component.height / 2))
  }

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
  fun createPopup(): JBPopup = AbstractPopup(content)
}

/** A popup: shown by a place, closed when it is cancelled, and disposed then. */
interface JBPopup : Disposable {
  fun addListener(listener: JBPopupListener)
  fun showCenteredInCurrentWindow(project: Project)
  fun showInFocusCenter()
  fun showInBestPositionFor(dataContext: DataContext)
  fun showInScreenCoordinates(owner: Component, point: Point)
  fun isVisible(): Boolean
  fun isDisposed(): Boolean
  fun cancel()
}

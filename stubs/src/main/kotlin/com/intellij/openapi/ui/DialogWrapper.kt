// Stand-in for the IDE platform's dialog wrapper: a dialog with a title whose content a subclass makes in
// createCenterPanel, with OK and Cancel buttons below it (beside what createSouthAdditionalPanel adds), shown by the
// peer that the application's dialog peer factory makes for it; OK and Cancel close it.
package com.intellij.openapi.ui

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import java.awt.AWTEvent
import java.awt.BorderLayout
import java.awt.Container
import java.awt.Dialog
import java.awt.Dimension
import java.awt.FlowLayout
import java.awt.KeyboardFocusManager
import java.awt.Window
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import javax.swing.AbstractAction
import javax.swing.Action
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JRootPane
import javax.swing.RootPaneContainer
import javax.swing.border.Border
import javax.swing.border.EmptyBorder

abstract class DialogWrapper @JvmOverloads constructor(
  val project: Project?,
  canBeParent: Boolean = true,
  ideModalityType: IdeModalityType = IdeModalityType.IDE,
) {
  enum class IdeModalityType { IDE, PROJECT, MODELESS }

  var title: String = ""

  /** The content that [init] made. */
  var contentPanel: JComponent? = null
    private set

  /** The buttons' row that [init] made. */
  var southPanel: JComponent? = null
    private set

  private lateinit var okAction: Action
  private lateinit var cancelAction: Action
  private val buttons = HashMap<Action, JButton>()
  private val disposable = Disposable {}
  private val peerHolder = lazy { DialogWrapperPeerFactory.getInstance().createPeer(this, project, canBeParent) }
  private val peer by peerHolder

  /** Whether the window follows its content's size. */
  var isAutoAdjustable: Boolean = true
    @JvmName("setAutoAdjustable") set

  init {
    createDefaultActions()
  }

  /** Makes the OK and Cancel actions. */
  protected open fun createDefaultActions() {
    okAction = object : AbstractAction("OK") {
      override fun actionPerformed(e: ActionEvent) = doOKAction()
    }
    cancelAction = object : AbstractAction("Cancel") {
      override fun actionPerformed(e: ActionEvent) = doCancelAction(e)
    }
  }

  /** Makes the dialog's content and buttons; a subclass calls it once its own fields are set. */
  protected fun init() {
    contentPanel = createCenterPanel()
    southPanel = createSouthPanel()
  }

  protected abstract fun createCenterPanel(): JComponent?

  /** The row below the content: what [createSouthAdditionalPanel] adds, then the OK and Cancel buttons. */
  protected open fun createSouthPanel(): JComponent? {
    val row = JPanel(BorderLayout())
    createSouthAdditionalPanel()?.let { row.add(it, BorderLayout.WEST) }
    val buttonsRow = JPanel(FlowLayout(FlowLayout.RIGHT))
    for (action in listOf(okAction, cancelAction)) buttonsRow.add(JButton(action).also { buttons[action] = it })
    row.add(buttonsRow, BorderLayout.EAST)
    return row
  }

  protected open fun createSouthAdditionalPanel(): JPanel? = null

  protected open fun createContentPaneBorder(): Border? = createDefaultBorder()

  protected fun createDefaultBorder(): Border = EmptyBorder(8, 12, 8, 12)

  /** The listener that the Escape key runs; none by default. */
  protected open fun createCancelAction(): ActionListener? = null

  internal fun escapeListener(): ActionListener = createCancelAction() ?: ActionListener { doCancelAction(it) }

  open fun getPreferredFocusedComponent(): JComponent? = null

  fun getOKAction(): Action = okAction

  fun getCancelAction(): Action = cancelAction

  fun getButton(action: Action): JButton? = buttons[action]

  fun setOKButtonText(text: String) = okAction.putValue(Action.NAME, text)

  fun getDisposable(): Disposable = disposable

  /** The window that shows the dialog, while it shows. */
  fun getWindow(): Window? = peer.window

  fun getContentPane(): Container? = (peer.window as? RootPaneContainer)?.contentPane

  fun getRootPane(): JRootPane? = (peer.window as? RootPaneContainer)?.rootPane

  fun setResizable(resizable: Boolean) {
    (peer.window as? Dialog)?.isResizable = resizable
  }

  fun setModal(modal: Boolean) {
    (peer.window as? Dialog)?.isModal = modal
  }

  fun pack() = peer.window?.pack()

  fun getPreferredSize(): Dimension = peer.window?.preferredSize ?: contentPanel?.preferredSize ?: Dimension()

  fun setSize(width: Int, height: Int) = peer.window?.setSize(width, height)

  protected open fun doOKAction() = close()

  open fun doCancelAction() = close()

  open fun doCancelAction(source: AWTEvent) = doCancelAction()

  private fun close() {
    showing.remove(this)
    if (peerHolder.isInitialized()) peer.close()
    Disposer.dispose(disposable)
  }

  /** Closes the dialog with [exitCode], as its OK button does when [isOk]. */
  fun close(exitCode: Int, isOk: Boolean) = close()

  fun show() {
    showing.add(this)
    peer.show()
  }

  companion object {
    private val showing = java.util.concurrent.CopyOnWriteArrayList<DialogWrapper>()

    /** The shown dialog whose window has the focus, or holds the focused window. */
    @JvmStatic
    fun findInstanceFromFocus(): DialogWrapper? {
      var window: Window? = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusedWindow
      while (window != null) {
        showing.firstOrNull { it.peer.window === window }?.let { return it }
        window = window.owner
      }
      return null
    }
  }
}

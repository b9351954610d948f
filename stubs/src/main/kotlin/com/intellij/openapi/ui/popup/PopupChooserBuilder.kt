// Stand-in for the IDE platform's chooser popup builder: a popup around a list, table or tree whose item the user chooses
// by Enter or a double click; the choice is told to the chosen-item callbacks and closes the popup. Options of the popup's
// window (pinning, resizing, dimension keys, modality, outside clicks, filtering) are not the plain popup's, and are kept
// only where a getter tells them.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.ui.GenericListComponentUpdater
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.ui.JBSplitter
import com.intellij.ui.components.JBScrollPane
import com.intellij.util.Consumer
import com.intellij.util.Function
import com.intellij.util.Processor
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Dimension
import java.awt.Font
import java.awt.event.ActionListener
import java.awt.event.KeyEvent
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Box
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.KeyStroke
import javax.swing.ListCellRenderer
import javax.swing.ListSelectionModel
import javax.swing.SwingConstants

/** Builds a popup in which the user chooses items of type [T]. */
interface IPopupChooserBuilder<T> {
  fun setTitle(title: String): IPopupChooserBuilder<T>
  fun setItemChosenCallback(callback: Consumer<in T>): IPopupChooserBuilder<T>
  fun setItemsChosenCallback(callback: Consumer<in Set<T>?>): IPopupChooserBuilder<T>
  fun setSelectionMode(selection: Int): IPopupChooserBuilder<T>
  fun setSelectedValue(preselection: T, shouldScroll: Boolean): IPopupChooserBuilder<T>
  fun setItemSelectedCallback(c: Consumer<in T>?): IPopupChooserBuilder<T>
  fun setFont(f: Font?): IPopupChooserBuilder<T>
  fun setRenderer(renderer: ListCellRenderer<in T>?): IPopupChooserBuilder<T>
  fun withHintUpdateSupply(): IPopupChooserBuilder<T>
  fun setAccessibleName(title: String?): IPopupChooserBuilder<T>
  fun setVisibleRowCount(visibleRowCount: Int): IPopupChooserBuilder<T>
  fun setCancelOnOtherWindowOpen(cancelOnWindow: Boolean): IPopupChooserBuilder<T>
  fun setAutoPackHeightOnFiltering(autoPackHeightOnFiltering: Boolean): IPopupChooserBuilder<T>
  fun createPopup(): JBPopup
}

open class PopupChooserBuilder<T> private constructor(private val chooser: JComponent) : IPopupChooserBuilder<T> {
  constructor(list: JList<T>) : this(list as JComponent)
  constructor(table: JTable) : this(table as JComponent)
  constructor(tree: JTree) : this(tree as JComponent)

  private var title: String? = null
  private var chosenCallback: Consumer<in T>? = null
  private var chosenItemsCallback: Consumer<in Set<T>?>? = null
  private var chosenRunnable: Runnable? = null
  private var selectedCallback: Consumer<in T>? = null
  private var south: JComponent? = null
  private var east: JComponent? = null
  private var minSize: Dimension? = null
  private val keyboardActions = mutableMapOf<KeyStroke?, ActionListener?>()
  private val chooseKeystrokes = mutableListOf(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0))
  private var cancelKeyEnabled = true
  private val listeners = mutableListOf<JBPopupListener>()
  private var namer: Function<in T, String>? = null
  private var selectionMode = ListSelectionModel.SINGLE_SELECTION
  private var preselection: T? = null
  private var scrollToPreselection = false
  private var font: Font? = null
  private var renderer: ListCellRenderer<in T>? = null
  private var splitter: JBSplitter? = null
  private var ad: String? = null
  private var adAlignment = SwingConstants.LEFT
  private var rowCount = 15
  private var closeOnEnter = true
  private var autoselectOnMouseMove = false
  private var autoPackHeightOnFiltering = true
  private var scrollPane: JScrollPane? = null

  override fun setTitle(title: String): PopupChooserBuilder<T> = apply { this.title = title }
  override fun setItemChosenCallback(callback: Consumer<in T>): IPopupChooserBuilder<T> = apply { chosenCallback = callback }
  override fun setItemsChosenCallback(callback: Consumer<in Set<T>?>): IPopupChooserBuilder<T> = apply { chosenItemsCallback = callback }
  open fun setItemChosenCallback(runnable: Runnable): PopupChooserBuilder<T> = apply { chosenRunnable = runnable }
  open fun setSouthComponent(cmp: JComponent): PopupChooserBuilder<T> = apply { south = cmp }
  open fun setEastComponent(cmp: JComponent): PopupChooserBuilder<T> = apply { east = cmp }
  open fun setMinSize(dimension: Dimension?): PopupChooserBuilder<T> = apply { minSize = dimension }
  open fun registerKeyboardAction(keyStroke: KeyStroke?, actionListener: ActionListener?): PopupChooserBuilder<T> =
    apply { keyboardActions[keyStroke] = actionListener }
  open fun addAdditionalChooseKeystroke(keyStroke: KeyStroke?): PopupChooserBuilder<T> = apply { keyStroke?.let { chooseKeystrokes += it } }
  open fun addListener(listener: JBPopupListener?): PopupChooserBuilder<T> = apply { listener?.let { listeners += it } }
  open fun setCancelKeyEnabled(enabled: Boolean): PopupChooserBuilder<T> = apply { cancelKeyEnabled = enabled }
  @Suppress("UNCHECKED_CAST")
  open fun setFilteringEnabled(namer: Function<Any, String>?): PopupChooserBuilder<T> = apply { this.namer = namer as Function<in T, String>? }
  open fun setNamerForFiltering(namer: Function<in T, String>?): PopupChooserBuilder<T> = apply { this.namer = namer }
  open fun getItemsNamer(): Function<in T, String>? = namer
  override fun setSelectionMode(selection: Int): IPopupChooserBuilder<T> = apply { selectionMode = selection }
  override fun setSelectedValue(preselection: T, shouldScroll: Boolean): IPopupChooserBuilder<T> =
    apply { this.preselection = preselection; scrollToPreselection = shouldScroll }
  override fun setItemSelectedCallback(c: Consumer<in T>?): IPopupChooserBuilder<T> = apply { selectedCallback = c }
  override fun setFont(f: Font?): IPopupChooserBuilder<T> = apply { font = f }
  override fun setRenderer(renderer: ListCellRenderer<in T>?): IPopupChooserBuilder<T> = apply { this.renderer = renderer }
  open fun setContentSplitter(splitter: JBSplitter): PopupChooserBuilder<T> = apply { this.splitter = splitter }
  open fun setAdText(ad: String?): PopupChooserBuilder<T> = setAdText(ad, SwingConstants.LEFT)
  open fun setAdText(ad: String?, alignment: Int): PopupChooserBuilder<T> = apply { this.ad = ad; adAlignment = alignment }
  override fun setAccessibleName(title: String?): IPopupChooserBuilder<T> = apply { chooser.accessibleContext.accessibleName = title }
  open fun getVisibleRowCount(): Int = rowCount
  override fun setVisibleRowCount(visibleRowCount: Int): IPopupChooserBuilder<T> = apply { rowCount = visibleRowCount }
  open fun setCloseOnEnter(closeOnEnter: Boolean): PopupChooserBuilder<T> = apply { this.closeOnEnter = closeOnEnter }
  open fun setAutoselectOnMouseMove(doAutoSelect: Boolean): PopupChooserBuilder<T> = apply { autoselectOnMouseMove = doAutoSelect }
  open fun isAutoselectOnMouseMove(): Boolean = autoselectOnMouseMove
  override fun setAutoPackHeightOnFiltering(autoPackHeightOnFiltering: Boolean): IPopupChooserBuilder<T> =
    apply { this.autoPackHeightOnFiltering = autoPackHeightOnFiltering }
  open fun isAutoPackHeightOnFiltering(): Boolean = autoPackHeightOnFiltering
  /** The plain popup loads its items at once: there is no updater. */
  open fun getBackgroundUpdater(): GenericListComponentUpdater<T>? = null
  open fun getChooserComponent(): JComponent = chooser
  open fun getPreferableFocusComponent(): JComponent = chooser
  /** The scroll pane around the chooser, that the popup's content holds. */
  open fun getScrollPane(): JScrollPane = scrollPane ?: JBScrollPane(chooser).also { scrollPane = it }
  open fun addCenterComponentToContentPane(contentPane: JPanel?, component: JComponent?) {
    contentPane?.add(component, BorderLayout.CENTER)
  }

  // Options of the popup's window, which the plain popup doesn't have.
  open fun setFilterAlwaysVisible(state: Boolean): PopupChooserBuilder<T> = this
  open fun setAutoSelectIfEmpty(autoSelect: Boolean): PopupChooserBuilder<T> = this
  open fun setCouldPin(callback: Processor<in JBPopup>?): PopupChooserBuilder<T> = this
  open fun setRequestFocus(requestFocus: Boolean): PopupChooserBuilder<T> = this
  open fun setResizable(forceResizable: Boolean): PopupChooserBuilder<T> = this
  open fun setMovable(forceMovable: Boolean): PopupChooserBuilder<T> = this
  open fun setDimensionServiceKey(key: String?): PopupChooserBuilder<T> = this
  open fun setUseDimensionServiceForXYLocation(use: Boolean): PopupChooserBuilder<T> = this
  open fun setCommandButton(commandButton: ActiveComponent): PopupChooserBuilder<T> = this
  open fun setModalContext(modalContext: Boolean): PopupChooserBuilder<T> = this
  open fun setCancelCallback(callback: Computable<Boolean>?): PopupChooserBuilder<T> = this
  open fun setCancelOnClickOutside(cancelOnClickOutside: Boolean): PopupChooserBuilder<T> = this
  open fun setSettingButton(button: Component?): PopupChooserBuilder<T> = this
  override fun withHintUpdateSupply(): IPopupChooserBuilder<T> = this
  open fun setFocusOwners(focusOwners: Array<Component?>): PopupChooserBuilder<T> = this
  open fun setAlpha(alpha: Float): PopupChooserBuilder<T> = this
  open fun setMayBeParent(mayBeParent: Boolean): PopupChooserBuilder<T> = this
  open fun setCancelOnWindowDeactivation(cancelOnWindowDeactivation: Boolean): PopupChooserBuilder<T> = this
  override fun setCancelOnOtherWindowOpen(cancelOnWindow: Boolean): IPopupChooserBuilder<T> = this

  @Suppress("UNCHECKED_CAST")
  private fun selectedItems(): List<T> = when (chooser) {
    is JList<*> -> chooser.selectedValuesList
    is JTable -> chooser.selectedRows.map { chooser.getValueAt(it, 0) }
    is JTree -> chooser.selectionPaths.orEmpty().map { it.lastPathComponent }
    else -> emptyList()
  } as List<T>

  override fun createPopup(): JBPopup {
    @Suppress("UNCHECKED_CAST") (chooser as? JList<T>)?.let { list ->
      list.selectionMode = selectionMode
      list.visibleRowCount = rowCount
      renderer?.let { list.cellRenderer = it }
      preselection?.let { list.setSelectedValue(it, scrollToPreselection) }
      selectedCallback?.let { callback -> list.addListSelectionListener { list.selectedValue?.let(callback::consume) } }
      if (autoselectOnMouseMove) {
        list.addMouseMotionListener(object : MouseAdapter() {
          override fun mouseMoved(e: MouseEvent) = list.locationToIndex(e.point).let { if (it >= 0) list.selectedIndex = it }
        })
      }
    }
    font?.let { chooser.font = it }

    val content = JPanel(BorderLayout())
    minSize?.let { content.minimumSize = it }
    title?.let { content.add(JLabel(it), BorderLayout.NORTH) }
    addCenterComponentToContentPane(content, splitter?.apply { leftComponent = getScrollPane() } ?: getScrollPane())
    east?.let { content.add(it, BorderLayout.EAST) }
    if (south != null || ad != null) {
      content.add(Box.createVerticalBox().apply {
        south?.let { add(it) }
        ad?.let { add(JLabel(it, adAlignment)) }
      }, BorderLayout.SOUTH)
    }

    val popup = JBPopupFactory.getInstance().createComponentPopupBuilder(content, getPreferableFocusComponent()).createPopup()
    listeners.forEach(popup::addListener)
    val choose = {
      val items = selectedItems()
      if (items.isNotEmpty()) {
        if (closeOnEnter) popup.cancel()
        chosenRunnable?.run()
        chosenCallback?.consume(items.first())
        chosenItemsCallback?.consume(items.toSet())
      }
    }
    chooseKeystrokes.forEach { chooser.registerKeyboardAction({ choose() }, it, JComponent.WHEN_FOCUSED) }
    keyboardActions.forEach { (keyStroke, action) -> chooser.registerKeyboardAction(action, keyStroke, JComponent.WHEN_FOCUSED) }
    if (cancelKeyEnabled) {
      chooser.registerKeyboardAction({ popup.cancel() }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_FOCUSED)
    }
    chooser.addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent) {
        if (e.clickCount == 2) choose()
      }
    })
    return popup
  }
}

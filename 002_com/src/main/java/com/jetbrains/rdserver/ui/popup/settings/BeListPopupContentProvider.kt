package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.Consumer
import com.intellij.util.Function
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Component
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree

/**
 * The content of a chooser popup: a list, table or tree of the host, which the client shows as a list of its rows (each
 * as its renderer draws it); the row that the client's user selects is selected on the host, and the client's OK chooses it.
 */
class BeListPopupContentProvider<T> private constructor(private val chooser: JComponent) : BePopupContentProvider() {
  constructor(table: JTable) : this(table as JComponent)
  constructor(list: JList<T>) : this(list as JComponent)
  constructor(tree: JTree) : this(tree as JComponent)

  private var itemChosenCallback: Consumer<in T>? = null
  private var itemsChosenCallback: Consumer<in Set<T>?>? = null
  private var itemChosenRunnable: Runnable? = null

  fun setItemChosenCallBack(callback: Consumer<in T>) {
    itemChosenCallback = callback
  }

  fun setItemsChosenCallBack(callback: Consumer<in Set<T>?>) {
    itemsChosenCallback = callback
  }

  fun setItemChosenRunnable(runnable: Runnable) {
    itemChosenRunnable = runnable
  }

  // The chooser itself tells its selection callback and takes its font (the builder sets them on it); the client's list
  // has no filter field, and scrolls, selects on mouse moves and closes on its own.
  fun setItemSelectedCallback(callback: Consumer<in T>?) {}
  fun setFont(font: Font?) {}
  fun setNamerForFiltering(namer: Function<in T, String>?) {}
  fun setFilterAlwaysVisible(state: Boolean) {}
  fun setAutoSelectIfEmpty(autoSelect: Boolean) {}
  fun setShouldScrollToPreselectedValue(shouldScroll: Boolean) {}
  fun setAutoselectOnMove(autoselect: Boolean) {}
  fun setCloseOnEnter(closeOnEnter: Boolean) {}

  /** The chooser takes the keyboard. */
  override fun modifySettings(settings: BePopupSettings) {
    settings.focusable = true
  }

  override fun getInitialContent(): JComponent = chooser

  override fun getBeContent(session: ClientAppSession, lifetime: Lifetime): BeControl {
    // the renderer draws each row on one component, so the rows' controls don't follow it
    val trackOptions = TrackOptions(session, track = false, conversionContext = BeConversionContext.POPUP)
    val rows = BeComboBox()
    rows.values.addAll((0 until rowCount()).map { row -> rowComponent(row).toBeModel(trackOptions, lifetime) })
    rows.selectedIndex.set(selectedRow())
    rows.selectedIndex.change.advise(lifetime) { row -> if (row in 0 until rowCount()) select(row) }
    return rows
  }

  override fun choose() {
    val items = selectedItems()
    if (items.isEmpty()) return
    itemChosenRunnable?.run()
    itemChosenCallback?.consume(items.first())
    itemsChosenCallback?.consume(items.toSet())
  }

  private fun rowCount(): Int = when (chooser) {
    is JList<*> -> chooser.model.size
    is JTable -> chooser.rowCount
    is JTree -> chooser.rowCount
    else -> 0
  }

  private fun rowComponent(row: Int): Component = when (chooser) {
    is JList<*> -> @Suppress("UNCHECKED_CAST") (chooser as JList<Any?>).let { list ->
      list.cellRenderer.getListCellRendererComponent(list, list.model.getElementAt(row), row, false, false)
    }
    is JTable -> chooser.prepareRenderer(chooser.getCellRenderer(row, 0), row, 0)
    is JTree -> chooser.getPathForRow(row).lastPathComponent.let { node ->
      chooser.cellRenderer.getTreeCellRendererComponent(chooser, node, false, chooser.isExpanded(row), chooser.model.isLeaf(node), row, false)
    }
    else -> throw IllegalStateException("not a chooser: $chooser")
  }

  private fun selectedRow(): Int = when (chooser) {
    is JList<*> -> chooser.selectedIndex
    is JTable -> chooser.selectedRow
    is JTree -> chooser.minSelectionRow
    else -> -1
  }

  private fun select(row: Int) = when (chooser) {
    is JList<*> -> chooser.selectedIndex = row
    is JTable -> chooser.setRowSelectionInterval(row, row)
    is JTree -> chooser.setSelectionRow(row)
    else -> Unit
  }

  @Suppress("UNCHECKED_CAST")
  private fun selectedItems(): List<T> = when (chooser) {
    is JList<*> -> chooser.selectedValuesList
    is JTable -> chooser.selectedRows.map { chooser.getValueAt(it, 0) }
    is JTree -> chooser.selectionPaths.orEmpty().map { it.lastPathComponent }
    else -> emptyList()
  } as List<T>
}

// Stand-in for the IDE platform's table columns: a named column that reads a row item's value, and may
// let a cell be edited through the editor it gives for the item.
package com.intellij.util.ui

import javax.swing.table.TableCellEditor

abstract class ColumnInfo<Item, Aspect>(val name: String) {
  abstract fun valueOf(item: Item): Aspect?

  open fun isCellEditable(item: Item): Boolean = false

  open fun setValue(item: Item, value: Aspect) {}

  /** The editor of the item's cell, or null for the table's default one. */
  open fun getEditor(item: Item): TableCellEditor? = null
}

// Stand-in for the IDE platform's table model over a list of items: one row per item, one column per
// column info.
package com.intellij.util.ui

import javax.swing.table.AbstractTableModel

/**
 * Unlike the platform's sortable table model, this stub sorts nothing: its rows stay in the order
 * addRow appended them.
 */
open class ListTableModel<Item>(vararg columnInfos: ColumnInfo<Item, *>) : AbstractTableModel() {
  private val rows = ArrayList<Item>()

  var columnInfos: Array<out ColumnInfo<Item, *>> = columnInfos
    set(value) {
      field = value
      fireTableStructureChanged()
    }

  val items: List<Item> get() = rows

  fun addRow(item: Item) {
    rows.add(item)
    fireTableRowsInserted(rows.size - 1, rows.size - 1)
  }

  fun removeRow(index: Int) {
    rows.removeAt(index)
    fireTableRowsDeleted(index, index)
  }

  fun indexOf(item: Item): Int = rows.indexOf(item)

  override fun getRowCount(): Int = rows.size

  override fun getColumnCount(): Int = columnInfos.size

  override fun getColumnName(column: Int): String = columnInfos[column].name

  override fun getValueAt(rowIndex: Int, columnIndex: Int): Any? = columnInfos[columnIndex].valueOf(rows[rowIndex])

  override fun isCellEditable(rowIndex: Int, columnIndex: Int): Boolean = columnInfos[columnIndex].isCellEditable(rows[rowIndex])

  @Suppress("UNCHECKED_CAST")
  override fun setValueAt(aValue: Any?, rowIndex: Int, columnIndex: Int) {
    (columnInfos[columnIndex] as ColumnInfo<Item, Any?>).setValue(rows[rowIndex], aValue)
    fireTableCellUpdated(rowIndex, columnIndex)
  }
}

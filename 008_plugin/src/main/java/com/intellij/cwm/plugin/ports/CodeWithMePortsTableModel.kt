package com.intellij.cwm.plugin.ports

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.ui.components.fields.ExtendableTextField
import com.intellij.util.ui.ColumnInfo
import com.intellij.util.ui.ListTableModel
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import javax.swing.JComponent
import javax.swing.table.TableCellEditor

/**
 * The table of ports that the user lists: a port number that is typed in a row's cell is kept only if it is a valid port
 * that no other row holds.
 */
class CodeWithMePortsTableModel : ListTableModel<UiForwardedPort>() {
  init {
    columnInfos = arrayOf(
      object : ColumnInfo<UiForwardedPort, String>(CodeWithMeCommonBundle.message("ports.column.port")) {
        override fun valueOf(item: UiForwardedPort): String = item.port

        override fun isCellEditable(item: UiForwardedPort): Boolean = true

        override fun setValue(item: UiForwardedPort, value: String) {
          item.port = value
        }

        override fun getEditor(item: UiForwardedPort): TableCellEditor {
          val cellEditor = ExtendableTextField()
          cellEditor.addFocusListener(CodeWithMePortsTableModelGetEditorClosure2x2(this@CodeWithMePortsTableModel, item, cellEditor))
          return CodeWithMePortsTableModelGetEditorClosure2x3(cellEditor, this@CodeWithMePortsTableModel, item)
        }
      },
      CodeWithMePortsTableModelClosure3(CodeWithMeCommonBundle.message("ports.column.type")),
    )
  }

  /** Why [text] can't be the number of [port], or null if it can; the [component] that holds the text shows the error. */
  fun checkPort(port: UiForwardedPort, text: String?, component: JComponent): String? {
    val number = text?.trim()?.toIntOrNull()
    val validPorts = PortForwardingConfiguration.getValidPortsRange()
    val message = when {
      number == null -> CodeWithMeCommonBundle.message("ports.error.not.a.number")
      number !in validPorts -> CodeWithMeCommonBundle.message("ports.error.out.of.range", validPorts.first, validPorts.last)
      items.any { it !== port && it.port.toIntOrNull() == number } -> CodeWithMeCommonBundle.message("ports.error.taken", number)
      else -> null
    }
    component.putClientProperty("JComponent.outline", if (message != null) "error" else null)
    component.toolTipText = message
    return message
  }
}

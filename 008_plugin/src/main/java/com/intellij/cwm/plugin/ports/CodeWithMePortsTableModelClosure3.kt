/*
 * Supplies a table column whose cell text is the name of each port's type.
 */
package com.intellij.cwm.plugin.ports

import com.intellij.util.ui.ColumnInfo

class CodeWithMePortsTableModelClosure3 internal constructor(name: String) : ColumnInfo<UiForwardedPort, String>(name) {
  override fun valueOf(item: UiForwardedPort): String {
    return item.type.name
  }
}

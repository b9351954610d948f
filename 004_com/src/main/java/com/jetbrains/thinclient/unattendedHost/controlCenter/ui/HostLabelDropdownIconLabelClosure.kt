package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.ui.ExperimentalUI
import javax.swing.BorderFactory
import javax.swing.Icon
import javax.swing.JLabel

/** The dropdown's icon; in the new UI set off from the dropdown's left edge by its border insets. */
internal class HostLabelDropdownIconLabelClosure(dropdown: HostLabelDropdown, icon: Icon) : JLabel(icon) {
  init {
    if (ExperimentalUI.isNewUI()) border = BorderFactory.createEmptyBorder(0, dropdown.newUiBorders.left, 0, 0)
  }
}

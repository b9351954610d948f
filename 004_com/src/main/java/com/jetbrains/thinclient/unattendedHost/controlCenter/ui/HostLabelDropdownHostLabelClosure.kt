package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.ui.ExperimentalUI
import javax.swing.BorderFactory
import javax.swing.JLabel

/** The host's name in the dropdown; in the new UI set off from the dropdown's right edge by its border insets. */
internal class HostLabelDropdownHostLabelClosure(dropdown: HostLabelDropdown) : JLabel() {
  init {
    if (ExperimentalUI.isNewUI()) border = BorderFactory.createEmptyBorder(0, 0, 0, dropdown.newUiBorders.right)
  }
}

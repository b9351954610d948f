package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.ui.JBColor
import java.awt.Color
import javax.swing.JLabel

/** The status of the unattended host beside its name: its text, coloured by its kind; hidden while there is none. */
open class StatusLabel : JLabel() {
  enum class Kind(val color: Color?) { INFO(null), WARNING(Color.ORANGE), ERROR(Color.RED) }

  init {
    isVisible = false
  }

  fun updateStatus(kind: Kind, status: String?) {
    text = status
    foreground = kind.color ?: JBColor.foreground()
    isVisible = !status.isNullOrEmpty()
  }
}

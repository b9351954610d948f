// Stand-in for the IDE platform's notification panel: a coloured strip with a text and a button that closes it.
package com.intellij.ui

import java.awt.BorderLayout
import java.awt.Color
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel

open class EditorNotificationPanel(background: Color) : JPanel(BorderLayout()) {
  private val label = JLabel()

  init {
    this.background = background
    add(label, BorderLayout.CENTER)
  }

  var text: String
    get() = label.text
    set(value) {
      label.text = value
    }

  /** Shows a button at the end of the strip that runs [action]. */
  fun setCloseAction(action: Runnable) {
    add(JButton("\u00D7").apply { name = "close"; addActionListener { action.run() } }, BorderLayout.EAST)
  }
}

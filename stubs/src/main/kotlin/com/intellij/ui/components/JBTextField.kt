// Stand-in for the IDE platform's text field: a Swing text field that shows its empty text, greyed, while it holds none.
package com.intellij.ui.components

import com.intellij.util.ui.StatusText
import java.awt.Color
import java.awt.Graphics
import javax.swing.JTextField

open class JBTextField @JvmOverloads constructor(columns: Int = 0) : JTextField(columns) {
  private val emptyText = StatusText(this)

  fun getEmptyText(): StatusText = emptyText

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    if (text.isEmpty() && emptyText.text.isNotEmpty()) {
      g.color = Color.GRAY
      g.drawString(emptyText.text, insets.left, insets.top + g.fontMetrics.ascent)
    }
  }
}

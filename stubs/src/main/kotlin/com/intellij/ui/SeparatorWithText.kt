// Stand-in for the IDE platform's separator with a caption: a line with its caption at its start or centred.
package com.intellij.ui

import java.awt.Dimension
import java.awt.Graphics
import javax.swing.JComponent
import javax.swing.UIManager

class SeparatorWithText : JComponent() {
  private var caption: String? = null
  private var captionCentered = false

  fun setCaption(caption: String?) {
    this.caption = caption
    repaint()
  }

  fun setCaptionCentered(centered: Boolean) {
    captionCentered = centered
    repaint()
  }

  override fun getPreferredSize(): Dimension {
    val metrics = getFontMetrics(font ?: UIManager.getFont("Label.font"))
    return Dimension(metrics.stringWidth(caption.orEmpty()), metrics.height)
  }

  override fun paintComponent(g: Graphics) {
    val metrics = g.fontMetrics
    val text = caption.orEmpty()
    val textWidth = metrics.stringWidth(text)
    val x = if (captionCentered) (width - textWidth) / 2 else 0
    val y = height / 2
    g.color = UIManager.getColor("Separator.foreground") ?: foreground
    g.drawLine(0, y, maxOf(0, x - 4), y)
    g.drawLine(minOf(width, x + textWidth + 4), y, width, y)
    g.color = foreground
    g.drawString(text, x, (height - metrics.height) / 2 + metrics.ascent)
  }
}

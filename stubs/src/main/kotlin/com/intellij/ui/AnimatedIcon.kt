// Stand-in for the IDE platform's animated icons: an icon that shows its frames one after another, each for its delay;
// the default one is a loading spinner of eight spokes, one lit at a time.
package com.intellij.ui

import java.awt.BasicStroke
import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import javax.swing.Icon
import kotlin.math.cos
import kotlin.math.sin

open class AnimatedIcon(private val delay: Int, private vararg val frames: Icon) : Icon {
  /** The frame shown now. */
  fun currentFrame(): Icon = frames[((System.currentTimeMillis() / delay) % frames.size).toInt()]

  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) = currentFrame().paintIcon(c, g, x, y)

  override fun getIconWidth(): Int = frames.maxOf { it.iconWidth }

  override fun getIconHeight(): Int = frames.maxOf { it.iconHeight }

  class Default : AnimatedIcon(125, *Array(8) { SpinnerFrame(it) }) {
    companion object {
      @JvmField
      val INSTANCE: AnimatedIcon = Default()
    }
  }

  private class SpinnerFrame(private val lit: Int) : Icon {
    override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
      val g2 = g.create() as Graphics2D
      try {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        g2.stroke = BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND)
        for (spoke in 0 until 8) {
          val angle = Math.PI * 2 * spoke / 8
          g2.color = if (spoke == lit) Color.GRAY.darker() else Color.LIGHT_GRAY
          g2.drawLine(x + 8 + (3 * cos(angle)).toInt(), y + 8 + (3 * sin(angle)).toInt(),
                      x + 8 + (7 * cos(angle)).toInt(), y + 8 + (7 * sin(angle)).toInt())
        }
      }
      finally {
        g2.dispose()
      }
    }

    override fun getIconWidth(): Int = 16

    override fun getIconHeight(): Int = 16
  }
}

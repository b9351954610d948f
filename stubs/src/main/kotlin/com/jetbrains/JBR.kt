// Stand-in for the runtime's own API (JBR): its font metrics accessor, which measures with the JDK's fonts.
package com.jetbrains

import java.awt.Font
import java.awt.FontMetrics
import java.awt.font.FontRenderContext

object JBR {
  @JvmStatic
  fun getFontMetricsAccessor(): FontMetricsAccessor = FontMetricsAccessor

  object FontMetricsAccessor {
    /** The metrics of [font] as it is drawn with [context]. */
    fun getMetrics(font: Font, context: FontRenderContext): FontMetrics = object : FontMetrics(font) {
      override fun getFontRenderContext(): FontRenderContext = context
    }

    /** How far the pen moves after drawing [codePoint] with [metrics]. */
    fun codePointWidth(metrics: FontMetrics, codePoint: Int): Float =
      metrics.font.createGlyphVector(metrics.fontRenderContext, Character.toChars(codePoint)).getGlyphMetrics(0).advanceX
  }
}

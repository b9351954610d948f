// Stand-in for the IDE platform's application UI helpers: the stand-in's application has no icon of its own, so its
// icon is a blank square of the size asked; the UI's fractional metrics hint and running on the event thread.
package com.intellij.ui

import com.intellij.ide.ui.UISettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.ui.scale.ScaleContext
import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.ImageIcon

object AppUIUtil {
  @JvmStatic
  fun loadApplicationIcon(context: ScaleContext, size: Int): Icon = ImageIcon(BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB))

  @JvmStatic
  fun getAdjustedFractionalMetricsValue(): Any = UISettings.ideFractionalMetricsHint

  /** Runs [runnable] later on the event thread. */
  @JvmStatic
  fun invokeOnEdt(runnable: Runnable) = ApplicationManager.getApplication().invokeLater(runnable)
}

// Stand-in for the IDE platform's application UI helpers: the UI's fractional metrics hint and running on the event thread.
package com.intellij.ui

import com.intellij.ide.ui.UISettings
import com.intellij.openapi.application.ApplicationManager

object AppUIUtil {
  @JvmStatic
  fun getAdjustedFractionalMetricsValue(): Any = UISettings.ideFractionalMetricsHint

  /** Runs [runnable] later on the event thread. */
  @JvmStatic
  fun invokeOnEdt(runnable: Runnable) = ApplicationManager.getApplication().invokeLater(runnable)
}

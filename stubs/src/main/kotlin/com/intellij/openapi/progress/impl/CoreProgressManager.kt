// Stand-in for the IDE platform's progress manager: it knows the progress indicators that run now.
package com.intellij.openapi.progress.impl

open class CoreProgressManager {
  companion object {
    /** The indicators of the tasks that run now: the host stand-in runs no tasks under a progress indicator. */
    @JvmStatic
    fun getCurrentIndicators(): List<Any> = emptyList()
  }
}

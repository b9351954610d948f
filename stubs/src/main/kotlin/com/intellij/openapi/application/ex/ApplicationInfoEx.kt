// Stand-in for the IDE platform's extended information about the running build: whether it is an
// early-access build and the date of its major release.
package com.intellij.openapi.application.ex

import java.util.Calendar

abstract class ApplicationInfoEx {
  abstract val isEAP: Boolean

  abstract fun getMajorReleaseBuildDate(): Calendar
}

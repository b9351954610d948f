// Stand-in for the IDE platform's extended information about the running build: whether it is an
// early-access build, the date of its major release, its names and its subscription form.
package com.intellij.openapi.application.ex

import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.application.ApplicationNamesInfo
import java.util.Calendar

abstract class ApplicationInfoEx : ApplicationInfo() {
  abstract val isEAP: Boolean

  abstract fun getMajorReleaseBuildDate(): Calendar

  /** The product's name with its version. */
  fun getFullApplicationName(): String = "${ApplicationNamesInfo.getInstance().fullProductName} ${getVersionName()}".trim()

  /** The version. */
  fun getVersionName(): String = fullVersion

  /** The id of the subscription form that the build names; the stand-in's build names none. */
  fun getSubscriptionFormId(): String? = null

  /** Subscription tips need a subscription form. */
  fun areSubscriptionTipsAvailable(): Boolean = getSubscriptionFormId() != null
}

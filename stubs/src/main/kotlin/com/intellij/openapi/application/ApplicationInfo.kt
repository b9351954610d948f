// Stand-in for the IDE platform's information about the running application: its version, as the
// build of the host stamps it on the host's package (empty where it runs from class folders); the running build's one
// information is its implementation's.
package com.intellij.openapi.application

import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.BuildNumber

abstract class ApplicationInfo {
  protected val fullVersion: String = ApplicationInfo::class.java.`package`?.implementationVersion.orEmpty()

  /** The first part of the version. */
  val majorVersion: String get() = fullVersion.substringBefore('.')

  /** The build that the host's package is stamped with. */
  val build: BuildNumber get() = BuildNumber.fromString(fullVersion)

  companion object {
    @JvmStatic
    fun getInstance(): ApplicationInfo = ApplicationInfoImpl.getShadowInstance()
  }
}

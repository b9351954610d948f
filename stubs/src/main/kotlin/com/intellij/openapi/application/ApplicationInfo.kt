// Stand-in for the IDE platform's information about the running application: its version, as the
// build of the host stamps it on the host's package (empty where it runs from class folders).
package com.intellij.openapi.application

import com.intellij.openapi.components.Service
import com.intellij.openapi.util.BuildNumber

@Service
class ApplicationInfo {
  private val fullVersion: String = ApplicationInfo::class.java.`package`?.implementationVersion.orEmpty()

  /** The first part of the version. */
  val majorVersion: String get() = fullVersion.substringBefore('.')

  /** The build that the host's package is stamped with. */
  val build: BuildNumber get() = BuildNumber.fromString(fullVersion)

  companion object {
    @JvmStatic
    fun getInstance(): ApplicationInfo = ApplicationManager.getApplication().getService(ApplicationInfo::class.java)
  }
}

// Stand-in for the IDE platform's information about the running build: the host stand-in is a
// release build, not an early-access one, built when its classes were.
package com.intellij.openapi.application.impl

import com.intellij.openapi.application.ex.ApplicationInfoEx
import java.util.Calendar

class ApplicationInfoImpl private constructor() : ApplicationInfoEx() {
  override val isEAP: Boolean = false

  /** The time the stand-in's own class was built. */
  override fun getMajorReleaseBuildDate(): Calendar = Calendar.getInstance().apply {
    timeInMillis = ApplicationInfoImpl::class.java.getResource("ApplicationInfoImpl.class")!!.openConnection().lastModified
  }

  /** When this build was made: the stand-in's build date. */
  fun getBuildTime(): Calendar = getMajorReleaseBuildDate()

  companion object {
    private val instance = ApplicationInfoImpl()

    @JvmStatic
    fun getShadowInstance(): ApplicationInfoImpl = instance
  }
}

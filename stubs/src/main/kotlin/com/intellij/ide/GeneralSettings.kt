// Stand-in for the IDE platform's general settings: whether files are synchronized when the frame is activated (yes, this
// source's own default).
package com.intellij.ide

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service

@Service
class GeneralSettings {
  val isSyncOnFrameActivation: Boolean = true

  companion object {
    @JvmStatic
    fun getInstance(): GeneralSettings = ApplicationManager.getApplication().getService(GeneralSettings::class.java)
  }
}

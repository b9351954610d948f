// Stand-in for the IDE platform's hint manager: the stand-in shows no hints, so there are none to hide.
package com.intellij.codeInsight.hint

import com.intellij.openapi.components.Service
import com.intellij.util.application

@Service
class HintManager {
  fun hideAllHints() {}

  companion object {
    @JvmStatic
    fun getInstance(): HintManager = application.getService(HintManager::class.java)
  }
}

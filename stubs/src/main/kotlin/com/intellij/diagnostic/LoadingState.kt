// Stand-in for the IDE platform's start phases: the application is ready once the launcher has set it.
package com.intellij.diagnostic

import com.intellij.openapi.application.ApplicationManager

enum class LoadingState {
  APP_READY;

  fun isOccurred(): Boolean = runCatching { ApplicationManager.getApplication() }.isSuccess
}

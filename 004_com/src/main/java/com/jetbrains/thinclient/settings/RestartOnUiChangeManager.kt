/*
 * Application-level service holding one flag, initially true, that callers read through the option
 * property and change through the setter.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.serviceNotFoundError
import com.intellij.util.application
import com.jetbrains.rd.platform.util.idea.LifetimedService

@Service(Service.Level.APP)
class RestartOnUiChangeManager : LifetimedService() {
  /**
   * Kept only in memory; nothing in this class saves it.
   */
  private var showRestartDialog = true

  val showRestartDialogOption
    get() = showRestartDialog

  fun setShowRestartDialog(shouldRestart: Boolean) {
    showRestartDialog = shouldRestart
  }

  companion object {
    /**
     * Throws the platform's service-not-found error rather than returning null when the service is
     * not registered.
     */
    fun getInstance(): RestartOnUiChangeManager =
      (application as ComponentManager).getService(RestartOnUiChangeManager::class.java)
      ?: throw serviceNotFoundError(application, RestartOnUiChangeManager::class.java)
  }
}

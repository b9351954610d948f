/*
 * Restores default settings for a project, handing the first restore in the controller process to
 * an EDT coroutine and calling the helper directly otherwise. A companion-level flag marks when
 * that first pass is done.
 */
package com.jetbrains.thinclient.settings.defaults

import com.intellij.configurationStore.defaults.DefaultSettingsHelper
import com.intellij.configurationStore.defaults.DefaultSettingsService
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.ide.coroutines.ProjectContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ThinClientDefaultSettingsService(private val coroutineScope: CoroutineScope) : DefaultSettingsService {
  override fun restoreDefaultSettings(project: Project?) {
    // While the flag is unset, the controller launches the restore on the injected scope, so this
    // call can return before that restore runs.
    if (isUninitialized) {
      if (FrontendProcessInfo.isController()) {
        coroutineScope.launch(Dispatchers.EDT, block = ThinClientDefaultSettingsServiceRestoreDefaultSettingsClosure(project))
      } else {
        DefaultSettingsHelper.restoreDefaultSettings(project)
      }
    } else {
      DefaultSettingsHelper.restoreDefaultSettings(project)
    }

    // The flag is set only when a project context is active; calls without one leave later calls
    // on the first-pass path.
    if (!ProjectContext.isActive()) return

    setInitialized(true)
  }

  companion object {
    private var initialized = false

    init {
      if (!isUninitialized) setInitialized(true)
    }

    fun setInitialized(value: Boolean) {
      initialized = value
    }

    fun getInitialized(): Boolean {
      return initialized
    }

    val isUninitialized: Boolean
      get() = !getInitialized()
  }
}

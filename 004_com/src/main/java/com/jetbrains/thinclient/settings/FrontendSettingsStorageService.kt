package com.jetbrains.thinclient.settings

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.SettingsModel
import com.jetbrains.rd.platform.rdProjectId

/** The client's side of its settings in a project: bound to the session's settings model, it tells the host that the project is ready. */
internal class FrontendSettingsStorageService(private val project: Project) {
  @Volatile
  private var model: SettingsModel? = null

  fun bindWithModel(settingsModel: SettingsModel) {
    model = settingsModel
    settingsModel.projectIsReady[project.rdProjectId] = true
  }

  fun unbindFromModel() {
    model?.projectIsReady?.remove(project.rdProjectId)
    model = null
  }
}

/*
 * Suspend closure for a coroutine scope that calls the owner activity's notifyAboutImportedConfigs
 * with the stored project.
 */
package com.jetbrains.thinclient.editors

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

internal class ThinClientStartupActivityExecuteClosure3(private val project: Project, private val owner: ThinClientStartupActivity)
  : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Skips the call once the project has been disposed.
    if (!project.isDisposed) {
      owner.notifyAboutImportedConfigs(project)
    }
  }
}

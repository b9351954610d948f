/*
 * Makes the weighing new-action group disabled whenever the client lacks write access.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ide.actions.WeighingNewActionGroup
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.thinclient.services.ThinClientPermissionHost

internal class ThinClientWeighingNewActionGroup : WeighingNewActionGroup() {
  override fun update(e: AnActionEvent) {
    super.update(e)
    // Without a project, the state set by super.update stays as is.
    e.project ?: return
    // Can only turn enablement off; an action super.update disabled stays disabled.
    e.presentation.isEnabled = e.presentation.isEnabled && ThinClientPermissionHost.getInstance().hasWriteAccess()
  }
}

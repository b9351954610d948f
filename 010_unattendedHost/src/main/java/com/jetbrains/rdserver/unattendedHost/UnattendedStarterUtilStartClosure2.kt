package com.jetbrains.rdserver.unattendedHost

import com.intellij.ui.ExperimentalUI
import com.intellij.ui.NewUiValue
import kotlinx.coroutines.CoroutineScope

/** Stores the look that premain chose for this run as the look of the runs after it. */
internal class UnattendedStarterUtilStartClosure2 : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    ExperimentalUI.setNewUI(NewUiValue.isEnabled())
  }
}

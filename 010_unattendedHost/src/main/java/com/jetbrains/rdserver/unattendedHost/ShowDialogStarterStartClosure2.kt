package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.progress.impl.CoreProgressManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.util.application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ShowDialogStarterStartClosure2 : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Up to 11 checks, one second apart; exit once no project is open and no progress is running
    repeat(11) {
      val noOpenProjects = ProjectManager.getInstanceIfCreated()?.openProjects?.isNotEmpty() != true
      if (noOpenProjects && CoreProgressManager.getCurrentIndicators().isEmpty()) {
        application.exit(false, true, false)
        return
      }
      delay(1000L)
    }
  }
}

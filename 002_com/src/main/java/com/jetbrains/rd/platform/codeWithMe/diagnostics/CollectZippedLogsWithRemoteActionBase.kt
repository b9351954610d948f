package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.util.application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** Collects this side's logs zipped with those of the other side, and tells the user where the archive is. */
abstract class CollectZippedLogsWithRemoteActionBase : AnAction() {
  /** The archive of this side's logs, with the other side's when [collectClientLogs]; null when none was made. */
  abstract suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File?

  override fun actionPerformed(e: AnActionEvent) {
    (application as ApplicationImpl).coroutineScope.launch {
      val archive = collectLogs(e.project, true) ?: return@launch
      withContext(Dispatchers.EDT) { Messages.showInfoMessage(archive.path, templatePresentation.text) }
    }
  }
}

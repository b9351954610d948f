package com.jetbrains.rdserver.findInProject

import com.intellij.find.FindModel
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.util.Disposer
import com.intellij.usages.Usage
import com.intellij.usages.UsagePresentation
import com.intellij.usages.UsageSearcher
import com.intellij.usages.UsageViewManager
import com.jetbrains.codeWithMe.model.RdFindInProjectSession
import com.jetbrains.codeWithMe.model.findInProjectModel
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.findUsages.BackendUsageViewManager
import com.jetbrains.rdserver.findUsages.BackendUsageViewManagerSearchAndUpdateViewTaskClosure
import java.io.File

/** Runs the finds in files that a client starts in a project, each while the client keeps it. */
class BackendFindInProjectListener : com.jetbrains.rdserver.protocol.ProtocolExtListener<Solution>(Solution::class) {
  override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: Solution) {
    val projectSession = session.projectSessions.firstOrNull { it.protocolModel === model } ?: return
    model.findInProjectModel.sessions.view(lifetime) { sessionLifetime, _, findInProjectSession ->
      val findModel = FindModel().apply { stringToFind = findInProjectSession.stringToFind }
      sessionLifetime.launch {
        BackendFindInProjectListenerExtensionCreatedClosure1x1(projectSession, this@BackendFindInProjectListener, sessionLifetime, findModel, findInProjectSession).invoke(this)
      }
    }
  }

  /** Searches the lines of the project's files for the text of [findModel], showing them in [findInProjectSession] while [lifetime] lives. */
  fun scheduleFindUsages(lifetime: Lifetime, session: ClientProjectSession, findModel: FindModel, findInProjectSession: RdFindInProjectSession) {
    val project = session.project
    val usageView = (UsageViewManager.getInstance(project) as BackendUsageViewManager).createUsageView(findInProjectSession)
    lifetime.onTermination { Disposer.dispose(usageView) }
    val searcher = UsageSearcher { processor ->
      File(project.basePath ?: return@UsageSearcher).walk().filter { it.isFile }.flatMap { it.readLines() }
        .filter { findModel.stringToFind in it }
        .all { line -> processor.process(object : Usage, UsagePresentation { override val presentation = this; override val plainText = line }) }
    }
    ProgressManager.getInstance().run(BackendUsageViewManagerSearchAndUpdateViewTaskClosure(searcher, emptyArray(), usageView, null, project, findModel.stringToFind))
  }

  companion object {
    // steer only the obfuscator's branches of their callers; nothing sets the first
    private var enabled: Boolean = false
    private var flag: Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun getFlag(): Boolean = flag

    @JvmStatic
    fun setFlag(value: Boolean) {
      flag = value
    }
  }
}

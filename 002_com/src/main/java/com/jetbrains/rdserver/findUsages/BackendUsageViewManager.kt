package com.jetbrains.rdserver.findUsages

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.ComponentManagerImpl
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.usages.UsageSearcher
import com.intellij.usages.UsageTarget
import com.intellij.usages.UsageViewManager
import com.intellij.codeWithMe.asContextElement
import com.jetbrains.rd.ide.model.FindUsagesModel
import com.jetbrains.rd.ide.model.RdFindUsagesSession
import com.jetbrains.rd.ide.model.RdUsageSession
import com.jetbrains.rd.ide.model.findUsagesModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.protocolModel
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

/** The project's usage views on the host: each search shows its usages to the client that the calling code works for. */
class BackendUsageViewManager(private val project: Project) : UsageViewManager() {
  internal val sessionId = AtomicInteger()

  /** The find usages model of the project shared with the client that the calling code works for. */
  internal val currentClientFindUsagesModel: FindUsagesModel
    get() = ClientSessionsUtil.getCurrentSession(project).protocolModel.findUsagesModel

  override fun searchAndShowUsages(searchFor: Array<UsageTarget>, searcher: UsageSearcher, title: String, listener: UsageViewStateListener?): RdUsageView {
    val usageView = createUsageView(RdFindUsagesSession())
    ProgressManager.getInstance().run(BackendUsageViewManagerSearchAndUpdateViewTaskClosure(searcher, searchFor, usageView, listener, project, title))
    return usageView
  }

  /** A view of [usageSession], put in the client's model once the client's patches are through; disposed when the client removes it. */
  fun createUsageView(usageSession: RdUsageSession): RdUsageView {
    val session = ClientSessionsUtil.getCurrentSession(project)
    val lifetime = LifetimeDefinition()
    val usageView = RdUsageView(usageSession, lifetime)
    (project as ComponentManagerImpl).coroutineScope.launch(session.clientId.asContextElement()) {
      BackendUsageViewManagerCreateUsageViewClosure(session, this@BackendUsageViewManager, usageView, lifetime).invoke(this)
    }
    return usageView
  }
}

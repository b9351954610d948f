/*
 * Runs a cancellable background search that feeds each found usage into a remote usage view,
 * skipping usages of the searched targets themselves. When the task ends, it marks the view's
 * session complete, allows a rerun for find-usages sessions and tells the optional listener.
 */
package com.jetbrains.rdserver.findUsages

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.Project
import com.intellij.usages.Usage
import com.intellij.usages.UsageSearcher
import com.intellij.usages.UsageTarget
import com.intellij.usages.UsageViewManager
import com.intellij.usages.impl.UsageViewManagerImpl
import com.intellij.util.Processor
import com.jetbrains.rd.ide.model.RdFindUsagesSession

internal class BackendUsageViewManagerSearchAndUpdateViewTaskClosure(
  private val usageSearcher: UsageSearcher,
  private val searchFor: Array<UsageTarget>,
  private val usageView: RdUsageView,
  private val listener: UsageViewManager.UsageViewStateListener?,
  project: Project?,
  title: String
) : Task.Backgroundable(project, title, true) {
  override fun run(indicator: ProgressIndicator) {
    // The searcher pushes usages one at a time into the processor on this background thread.
    usageSearcher.generate(Processor { usage -> processUsage(searchFor, usageView, usage) })
  }

  /**
   * Runs after the search ends, so the flags are set even when the search was cancelled.
   */
  override fun onFinished() {
    usageView.usageSession.isSearchComplete.set(true)
    (usageView.usageSession as? RdFindUsagesSession)?.canReRun?.set(true)
    listener?.findingUsagesFinished(usageView)
  }
}

/**
 * Self-usages, such as a declaration found while searching for itself, are dropped. The result is
 * always true, so the searcher never stops early because of this processor.
 */
private fun processUsage(searchFor: Array<out UsageTarget>, usageView: RdUsageView, usage: Usage): Boolean {
  if (!UsageViewManagerImpl.isSelfUsage(usage, searchFor)) {
    usageView.appendUsage(usage)
  }
  return true
}

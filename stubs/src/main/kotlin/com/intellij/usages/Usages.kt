// Stand-in for the IDE platform's usages: a usage found by a search, the target it was searched for, the searcher that
// hands the usages it finds to a processor, the view that shows them and the project's manager of those views (a project
// service), told when a search finishes.
package com.intellij.usages

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.util.Processor

interface Usage {
  val presentation: UsagePresentation
}

interface UsagePresentation {
  val plainText: String
}

interface UsageTarget

fun interface UsageSearcher {
  fun generate(processor: Processor<in Usage>)
}

interface UsageView : Disposable {
  fun appendUsage(usage: Usage)
}

abstract class UsageViewManager {
  /** Shows the usages of [searchFor] that [searcher] finds, searching in the background under [title]; [listener] is told when it finishes. */
  abstract fun searchAndShowUsages(searchFor: Array<UsageTarget>, searcher: UsageSearcher, title: String, listener: UsageViewStateListener?): UsageView

  interface UsageViewStateListener {
    fun findingUsagesFinished(usageView: UsageView)
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): UsageViewManager = project.getService(UsageViewManager::class.java)
  }
}

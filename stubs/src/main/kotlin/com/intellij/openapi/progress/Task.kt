// Stand-in for the IDE platform's tasks run under a progress: the progress manager runs a background task on a pooled
// thread and then tells it on the event thread that it finished. The stand-in's indicator shows nothing.
package com.intellij.openapi.progress

import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.util.application
import java.util.concurrent.CompletableFuture

abstract class Task(val project: Project?, val title: String) {
  abstract fun run(indicator: ProgressIndicator)

  open fun onFinished() {}

  abstract class Backgroundable(project: Project?, title: String, val canBeCancelled: Boolean) : Task(project, title)
}

open class ProgressIndicator

@Service
class ProgressManager {
  fun run(task: Task) {
    CompletableFuture.runAsync { task.run(ProgressIndicator()) }.whenComplete { _, error ->
      if (error != null) Logger.getInstance(Task::class.java).error("${task.title} failed", error)
      application.invokeLater(task::onFinished)
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(): ProgressManager = application.getService(ProgressManager::class.java)
  }
}

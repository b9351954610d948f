// Stand-in for the IDE platform's suspending read actions under constraints: the stand-in's documents are always committed,
// so the action runs at once, off the event thread.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReadConstraint private constructor() {
  companion object {
    @Suppress("UNUSED_PARAMETER")
    fun withDocumentsCommitted(project: Project): ReadConstraint = ReadConstraint()
  }
}

@Suppress("UNUSED_PARAMETER")
suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T = withContext(Dispatchers.Default) { action() }

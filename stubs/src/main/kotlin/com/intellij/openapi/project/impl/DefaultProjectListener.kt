// Stand-in for the IDE platform's listener of the default project: told on the application's bus once the default
// project, the one that holds the settings of projects not opened yet, is created.
package com.intellij.openapi.project.impl

import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

interface DefaultProjectListener {
  fun defaultProjectImplCreated(defaultProject: Project)

  companion object {
    @JvmField
    val TOPIC: Topic<DefaultProjectListener> = Topic(DefaultProjectListener::class.java)
  }
}

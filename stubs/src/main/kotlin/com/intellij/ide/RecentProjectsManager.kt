// Stand-in for the IDE platform's recent projects: its listener topic told when the projects of the last session were reopened.
package com.intellij.ide

import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

interface RecentProjectsManager {
  interface LastProjectsListener {
    /** The projects open at the end of the last session were opened again; [activeProject] is the one that was active. */
    fun lastProjectsReopened(activeProject: Project)
  }

  companion object {
    @JvmField
    val LAST_PROJECTS_TOPIC: Topic<LastProjectsListener> = Topic("last projects reopened", LastProjectsListener::class.java)
  }
}

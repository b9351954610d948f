// Stand-in for the IDE platform's startup manager: runs work once its project is initialized. A stand-in project is
// initialized as soon as it is made, so the work runs at once.
package com.intellij.openapi.startup

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project

@Service
class StartupManager {
  fun runWhenProjectIsInitialized(action: Runnable) {
    action.run()
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): StartupManager = project.getService(StartupManager::class.java)
  }
}

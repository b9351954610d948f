// Stand-in for the IDE platform's showing container: a project's panel that holds components shown only to remote
// clients, so that they take part in the project's Swing hierarchy while the host shows none of them.
package com.intellij.ide.ui

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import javax.swing.JComponent
import javax.swing.JPanel

@Service(Service.Level.PROJECT)
class ShowingContainer {
  val panel: JPanel = JPanel()

  fun add(component: JComponent) {
    panel.add(component)
  }

  fun remove(component: JComponent) {
    panel.remove(component)
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project?): ShowingContainer? = project?.service()
  }
}

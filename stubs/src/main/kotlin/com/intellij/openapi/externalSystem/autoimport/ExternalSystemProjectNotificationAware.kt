// Stand-in for the IDE platform's notice that a project's build files changed and wait to be reloaded from the external
// build system: whether the notice shows in a project, told on the project's message bus each time that changes.
package com.intellij.openapi.externalSystem.autoimport

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

@Service(Service.Level.PROJECT)
class ExternalSystemProjectNotificationAware(private val project: Project) {
  @Volatile
  private var visible = false

  fun isNotificationVisible(): Boolean = visible

  /** Shows or hides the notice; the project's listeners hear of it when that changes. */
  fun setNotificationVisible(visible: Boolean) {
    if (this.visible == visible) return
    this.visible = visible
    project.messageBus.syncPublisher(TOPIC).onNotificationChanged(project)
  }

  interface Listener {
    fun onNotificationChanged(project: Project)
  }

  companion object {
    @JvmField
    val TOPIC: Topic<Listener> = Topic(Listener::class.java)

    @JvmStatic
    fun getInstance(project: Project): ExternalSystemProjectNotificationAware = project.service()
  }
}

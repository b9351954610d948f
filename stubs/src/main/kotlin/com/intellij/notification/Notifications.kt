// Stand-in for the IDE platform's notification listeners: who hears each notification shown, through the message bus.
package com.intellij.notification

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

interface Notifications {
  fun notify(notification: Notification)

  companion object {
    @JvmField
    val TOPIC: Topic<Notifications> = Topic(Notifications::class.java)
  }

  object Bus {
    @JvmStatic
    @JvmOverloads
    fun notify(notification: Notification, project: Project? = null) {
      NotificationsManager.getNotificationsManager().shown(notification, project)
      val bus = (project ?: ApplicationManager.getApplication()).messageBus
      bus.syncPublisher(TOPIC).notify(notification)
    }
  }
}

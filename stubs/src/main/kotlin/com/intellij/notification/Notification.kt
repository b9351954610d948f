// Stand-in for the IDE platform's notifications: a message, with the actions offered beside it, that is handed to
// the listeners of the Notifications topic of the project's (or else the application's) message bus.
package com.intellij.notification

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.project.Project

open class Notification(groupId: String, val title: String, val content: String, val type: NotificationType) {
  constructor(groupId: String, content: String, type: NotificationType) : this(groupId, "", content, type)

  private val myActions = ArrayList<AnAction>()

  val actions: List<AnAction> get() = myActions

  fun addAction(action: AnAction): Notification {
    myActions.add(action)
    return this
  }

  fun notify(project: Project?) = Notifications.Bus.notify(this, project)

  /** Takes the notification away: it no longer counts among those shown. */
  fun expire() = NotificationsManager.getNotificationsManager().expire(this)
}

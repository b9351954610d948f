package com.jetbrains.rdserver.ui.notification

import com.intellij.notification.Notification
import com.intellij.notification.NotificationRouter
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.getApplication
import com.jetbrains.rdserver.actions.ActionTimestamp.Companion.current as currentTimestamps

class GuestNotificationRouter: NotificationRouter {
  override fun routeNotification(notification: Notification, project: Project?): Boolean {
    val currentTimestamps = currentTimestamps()
    val clientSession = (if (currentTimestamps == null || project == null) null else ClientSessionsUtil.getCurrentSession(project))
                        ?: ClientSessionsUtil.getCurrentSession(getApplication())
    val isForHostOnly = clientSession.isLocal
    if (currentTimestamps != null) {
      return isForHostOnly
    }

    if (isForHostOnly) {
      // We will show the notification for the host, do not route
      return false
    }
    // Send the notification to the client of the current session
    notifyClient(notification, clientSession)
    return true
  }

}

package com.intellij.cwm.frontend.notifications

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project

/** What a guest is told about its session. */
object GuestNotifications {
  /** The user whom this guest followed has stopped its following. */
  fun showFollowingStoppedNotification(project: Project) {
    Notification("Following", "Following stopped", NotificationType.INFORMATION).notify(project)
  }
}

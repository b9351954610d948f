// Stand-in for the IDE platform's notification routers: one that takes a notification elsewhere than the host's own
// notification listeners.
package com.intellij.notification

import com.intellij.openapi.project.Project

interface NotificationRouter {
  /** Whether this router took [notification] (of [project], or of the application when null) elsewhere. */
  fun routeNotification(notification: Notification, project: Project?): Boolean
}

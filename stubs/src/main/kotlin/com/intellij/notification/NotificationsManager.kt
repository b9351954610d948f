// Stand-in for the IDE platform's notifications manager: keeps the notifications shown (per project, or of the
// application when none) until they expire, and finds them by type.
package com.intellij.notification

import com.intellij.openapi.project.Project

class NotificationsManager private constructor() {
  private val shown = LinkedHashMap<Notification, Project?>()

  @Synchronized
  internal fun shown(notification: Notification, project: Project?) {
    shown[notification] = project
  }

  @Synchronized
  internal fun expire(notification: Notification) {
    shown.remove(notification)
  }

  /** The shown notifications of [type], of [project] (of all projects when null). */
  @Synchronized
  fun <T : Notification> getNotificationsOfType(type: Class<T>, project: Project?): Array<T> {
    val found = shown.filter { (n, p) -> type.isInstance(n) && (project == null || p == project) }.keys.map(type::cast)
    @Suppress("UNCHECKED_CAST")
    return (found as java.util.Collection<T>).toArray(java.lang.reflect.Array.newInstance(type, 0) as Array<T>)
  }

  companion object {
    private val instance = NotificationsManager()

    @JvmStatic
    fun getNotificationsManager(): NotificationsManager = instance
  }
}

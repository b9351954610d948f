/*
 * Collects every notification passed to notify in one copy-on-write list that all instances share
 * and that tests clear before reading.
 */
package com.intellij.cwm.frontend.users

import com.intellij.notification.Notification
import com.intellij.notification.Notifications
import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the notifications shown in the tests' projects. */
class ShownNotifications : Notifications {
  override fun notify(notification: Notification) {
    shown.add(notification)
  }

  companion object {
    val shown = CopyOnWriteArrayList<Notification>()
  }
}

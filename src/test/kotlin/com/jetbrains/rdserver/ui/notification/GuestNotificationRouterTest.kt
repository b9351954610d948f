package com.jetbrains.rdserver.ui.notification

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.application.HostApplicationTest
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class GuestNotificationRouterTest : HostApplicationTest() {
  @Test
  fun `a notification of the host is left to the host`() {
    assertFalse(GuestNotificationRouter().routeNotification(Notification("build", "Build finished", NotificationType.INFORMATION), null))
  }
}

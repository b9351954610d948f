package com.intellij.cwm.plugin.common.users

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserModel

/** The notifications about following that a user of a shared session gets. */
object UserNotifications {
  private const val GROUP_ID = "Following"

  /**
   * [user] asks this user to follow it: with [force] this user follows at once ([follow]) and is told so, else it is
   * asked, and follows when it accepts.
   */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, follow: () -> Unit) {
    if (force) {
      follow()
      Notification(GROUP_ID, CodeWithMeCommonBundle.message("notification.following.started", user.name), NotificationType.INFORMATION)
        .notify(project)
      return
    }
    Notification(GROUP_ID, CodeWithMeCommonBundle.message("notification.following.requested", user.name), NotificationType.INFORMATION)
      .addAction(object : AnAction(CodeWithMeCommonBundle.message("notification.following.requested.follow")) {
        override fun actionPerformed(e: AnActionEvent) = follow()
      })
      .notify(project)
  }

  /** Following [fromUser] led on to [toUser], whom [fromUser] follows. */
  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    Notification(GROUP_ID, CodeWithMeCommonBundle.message("notification.following.retargeted", fromUser.name, toUser.name),
                 NotificationType.INFORMATION).notify(project)
  }
}

/*
 * Each dialog method takes its title, and its message unless the caller gives one, from bundle
 * keys, then passes them to showInfo or showError. Those show the dialog and then run the optional
 * callback. The following notification is separate: it goes to the project through the
 * notification group "Following", the same group id that UserNotifications uses, and takes no
 * callback.
 */
package com.intellij.cwm.frontend.notifications

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages

/** What a guest is told about its session: the dialogs that tell why it ended, each running `onClose` once it is closed. */
object GuestNotifications {
  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) =
    showInfo(text("guest.limit.reached.message"), text("guest.limit.reached.title"), onClose)

  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) =
    showError(text("no.retries.left.message"), text("no.retries.left.title"), onClose)

  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)? = null) =
    showError(message, text("session.not.found.title"), onClose)

  /**
   * A non-null message replaces only the default text; the title always comes from the bundle. The
   * same holds for the other two methods that take a nullable message.
   */
  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) =
    showInfo(message ?: text("connection.declined.message"), text("connection.declined.title"), onClose)

  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) =
    showInfo(text("free.session.ended.message"), text("free.session.ended.title"), onClose)

  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) =
    showInfo(text("kicked.by.host.message"), text("kicked.by.host.title"), onClose)

  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) =
    showInfo(message ?: text("session.ended.by.host.message"), text("session.ended.by.host.title"), onClose)

  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) =
    showInfo(message ?: text("host.exiting.message"), text("host.exiting.title"), onClose)

  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) =
    showError(message, text("error.title"), onClose)

  /**
   * Every key is prefixed, so "error.title" is looked up as "guest.dialog.error.title" in
   * CodeWithMeCommonBundle.
   */
  private fun text(key: String): String = CodeWithMeCommonBundle.message("guest.dialog.$key")

  /**
   * With a null onClose only the dialog is shown; otherwise onClose runs after showInfoMessage has
   * returned.
   */
  private fun showInfo(message: String, title: String, onClose: (() -> Unit)?) {
    Messages.showInfoMessage(message, title)
    onClose?.invoke()
  }

  /**
   * Same as showInfo, but it shows an error dialog instead of an info message.
   */
  private fun showError(message: String, title: String, onClose: (() -> Unit)?) {
    Messages.showErrorDialog(message, title)
    onClose?.invoke()
  }

  /** The user whom this guest followed has stopped its following. */
  fun showFollowingStoppedNotification(project: Project) {
    Notification("Following", text("following.stopped.message"), NotificationType.INFORMATION).notify(project)
  }
}

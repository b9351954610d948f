/*
 * Forwards a notification's content and type name to one client through the protocol of that
 * client's application session.
 */
package com.jetbrains.rdserver.ui.notification

import com.intellij.notification.Notification
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.ide.model.RdNotification
import com.jetbrains.rd.ide.model.notificationModel
import com.jetbrains.rdserver.core.protocol

/** Hands [notification] to the client of [session] to show. */
internal fun notifyClient(notification: Notification, session: ClientSession) {
  // error() throws IllegalStateException when the client has no app session, so nothing is fired.
  val appSession = ClientSessionsManager.getAppSession(session.clientId) ?: error("${session.clientId} is not connected")
  appSession.protocol.notificationModel.notification.fire(RdNotification(notification.content, notification.type.name))
}

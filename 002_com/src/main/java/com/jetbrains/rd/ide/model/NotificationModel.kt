package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Signal

/** A notification of the host as its client shows it: its text and its kind (the name of its type). */
data class RdNotification(val content: String, val type: String)

/** The notifications that the host hands to a client to show instead of showing them itself. */
class NotificationModel {
  /** The host tells the client to show a notification. */
  val notification: Signal<RdNotification> = Signal()
}

val IProtocol.notificationModel: NotificationModel
  get() = getOrCreateExtension(NotificationModel::class) { NotificationModel() }

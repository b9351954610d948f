package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property

/** The host's notice that a shared project's build files changed and wait to be reloaded, as its client shows it. */
class ExternalSystemNotificationModel {
  /** Set by the host to whether the notice shows in the project. */
  val isNotificationVisible: Property<Boolean> = Property(false)
}

val Solution.externalSystemNotificationModel: ExternalSystemNotificationModel
  get() = getOrCreateExtension(ExternalSystemNotificationModel::class) { ExternalSystemNotificationModel() }

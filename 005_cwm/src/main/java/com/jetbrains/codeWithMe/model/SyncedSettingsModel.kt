package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Signal

/** The settings that the client keeps in step with the host. */
class SyncedSettingsModel {
  /** The client tells the host whether the user allows sharing usage data. */
  val dataSharingEnabled: Signal<Boolean> = Signal()
}

val IProtocol.syncedSettingsModel: SyncedSettingsModel
  get() = getOrCreateExtension(SyncedSettingsModel::class) { SyncedSettingsModel() }

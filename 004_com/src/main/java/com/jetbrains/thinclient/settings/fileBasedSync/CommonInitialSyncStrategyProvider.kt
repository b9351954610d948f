/*
 * Picks the initial sync strategy for a settings file by comparing its local and remote content
 * and checking whether a set of sync file names is available.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

internal object CommonInitialSyncStrategyProvider : InitialSyncStrategyProvider {
  override fun getStrategy(snapshot: SettingsFileSnapshot): InitialSyncStrategy {
    val localContent = snapshot.localContent
    val remoteContent = snapshot.remoteContent
    val shouldBeSynced = FrontendFileBasedSettingsSyncService.getSyncFileNames()

    val localAndRemoteAreSame = localContent.contentEquals(remoteContent)

    if (shouldBeSynced == null && localAndRemoteAreSame) return InitialSyncStrategy.NOT_REQUIRED

    // With no name set, only empty local content means delete. With a set, matching contents mean
    // delete, so identical files give DELETE_ON_BACKEND.
    val delete = if (shouldBeSynced == null) localContent.isEmpty()
    else localAndRemoteAreSame

    return if (delete) InitialSyncStrategy.DELETE_ON_BACKEND else InitialSyncStrategy.COPY_TO_BACKEND
  }
}

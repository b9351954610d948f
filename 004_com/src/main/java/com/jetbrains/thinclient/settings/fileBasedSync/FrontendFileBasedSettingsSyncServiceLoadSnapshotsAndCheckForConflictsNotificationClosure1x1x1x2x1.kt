/*
 * Turns the sync API's settings backup request into a suspending function of a coroutine scope,
 * returning the string the API produces for that backup.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileBasedSettingsSyncServiceLoadSnapshotsAndCheckForConflictsNotificationClosure1x1x1x2x1 internal constructor(
  val fileBasedSettingsSyncApi: FileBasedSettingsSyncApi
) : suspend (CoroutineScope) -> String {

  /**
   * Nothing here catches exceptions, so a failed backup call reaches the caller.
   */
  override suspend fun invoke(p1: CoroutineScope): String = this.fileBasedSettingsSyncApi.createSettingsBackup();
}

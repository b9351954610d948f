/*
 * Exposes the sync API's check of whether an initial sync has already finished as a suspending
 * function of a coroutine scope, passing back the API's answer unchanged.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileBasedSettingsSyncServiceLoadSnapshotsAndCheckForConflictsHasInitialSyncCompletedBeforeClosure1x1 internal constructor(
  val fileBasedSettingsSyncApi: FileBasedSettingsSyncApi
) : suspend (CoroutineScope) -> Boolean {

  /**
   * The scope argument is ignored.
   */
  override suspend fun invoke(p1: CoroutineScope): Boolean = this.fileBasedSettingsSyncApi.hasInitialSyncCompletedBefore();
}

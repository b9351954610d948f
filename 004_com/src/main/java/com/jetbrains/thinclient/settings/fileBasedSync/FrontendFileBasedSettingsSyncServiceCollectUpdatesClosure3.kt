/*
 * Wraps a suspending task that, run in a coroutine scope, subscribes to the sync API's stream of
 * settings file changes and hands each emitted item to a separate collector object.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

// Collects the settings file updates published by the sync API.
internal class FrontendFileBasedSettingsSyncServiceCollectUpdatesClosure3 internal constructor(
  val fileBasedSettingsSyncApi: FileBasedSettingsSyncApi
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(p1: CoroutineScope) {
    val flow = this.fileBasedSettingsSyncApi.getSettingsFileUpdates();
    // collect suspends until the flow completes or the calling coroutine is cancelled, so this
    // task stays busy for the stream's whole life.
    flow.collect(FrontendFileBasedSettingsSyncServiceCollectUpdatesClosure3x1);
  }
}

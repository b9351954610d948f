/*
 * Binds one snapshot to a suspending write on the sync API, which stores that snapshot's local
 * content under its file name when invoked.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileBasedSettingsSyncServicePerformInitialSyncClosure3x2(
    private val fileBasedSettingsSyncApi: FileBasedSettingsSyncApi,
    private val snapshot: SettingsFileSnapshot
) : suspend (CoroutineScope) -> Unit {
    /**
     * The file and local content are read from the snapshot when this runs, not when the object is
     * built.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fileBasedSettingsSyncApi.writeSettingsFile(snapshot.file, snapshot.localContent)
    }
}

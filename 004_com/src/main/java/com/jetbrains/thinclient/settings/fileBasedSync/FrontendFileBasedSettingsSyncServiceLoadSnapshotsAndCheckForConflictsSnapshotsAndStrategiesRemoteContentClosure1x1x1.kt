/*
 * Binds one file name to a suspending read on the sync API, so a caller holding a coroutine scope
 * can fetch that file's bytes later.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileBasedSettingsSyncServiceLoadSnapshotsAndCheckForConflictsSnapshotsAndStrategiesRemoteContentClosure1x1x1(
    private val fileBasedSettingsSyncApi: FileBasedSettingsSyncApi,
    private val file: String
) : suspend (CoroutineScope) -> ByteArray {
    /**
     * Reads the file fixed at construction and ignores the scope.
     */
    override suspend fun invoke(scope: CoroutineScope): ByteArray {
        return fileBasedSettingsSyncApi.readSettingsFile(file)
    }
}

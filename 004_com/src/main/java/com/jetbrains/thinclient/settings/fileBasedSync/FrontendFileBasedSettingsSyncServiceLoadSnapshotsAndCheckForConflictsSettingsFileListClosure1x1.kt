/*
 * Packages one suspending fetch of the settings file list from the sync API as a function object
 * invoked with a coroutine scope.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileBasedSettingsSyncServiceLoadSnapshotsAndCheckForConflictsSettingsFileListClosure1x1(
    private val fileBasedSettingsSyncApi: FileBasedSettingsSyncApi
) : suspend (CoroutineScope) -> List<String> {
    /**
     * The scope is ignored, and the API's list is passed through.
     */
    override suspend fun invoke(scope: CoroutineScope): List<String> {
        return fileBasedSettingsSyncApi.getSettingsFileList()
    }
}

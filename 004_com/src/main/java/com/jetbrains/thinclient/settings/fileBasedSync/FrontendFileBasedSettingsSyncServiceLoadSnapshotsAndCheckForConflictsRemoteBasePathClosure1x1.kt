/*
 * Packages one suspending options-directory lookup on the sync API as a function object that a
 * coroutine-scoped caller can invoke.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileBasedSettingsSyncServiceLoadSnapshotsAndCheckForConflictsRemoteBasePathClosure1x1(
    private val fileBasedSettingsSyncApi: FileBasedSettingsSyncApi
) : suspend (CoroutineScope) -> String {
    /**
     * Ignores the scope and returns the API's path unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): String {
        return fileBasedSettingsSyncApi.getOptionsDirectoryPath()
    }
}

package com.jetbrains.thinclient.settings.fileBasedSync

import com.intellij.openapi.application.PathManager
import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The frontend's sync of its settings files with the backend. */
internal class FrontendFileBasedSettingsSyncService(private val coroutineScope: CoroutineScope) {
  /**
   * The snapshot of each settings file that the backend lists, its local copy found at the same path under this
   * frontend's settings folder, with the first sync's strategy for it. [conflicts] are the files that the sync would
   * change on a backend whose settings had their first sync before.
   */
  class SnapshotsAndStrategies(val strategies: List<Pair<SettingsFileSnapshot, InitialSyncStrategy>>,
                               val conflicts: List<SettingsFileSnapshot>)

  suspend fun loadSnapshotsAndCheckForConflicts(fileBasedSettingsSyncApi: FileBasedSettingsSyncApi): SnapshotsAndStrategies {
    val hasInitialSyncCompletedBefore = withContext(Dispatchers.IO,
      FrontendFileBasedSettingsSyncServiceLoadSnapshotsAndCheckForConflictsHasInitialSyncCompletedBeforeClosure1x1(fileBasedSettingsSyncApi))
    val remoteBasePath = withContext(Dispatchers.IO,
      FrontendFileBasedSettingsSyncServiceLoadSnapshotsAndCheckForConflictsRemoteBasePathClosure1x1(fileBasedSettingsSyncApi))
    val settingsFileList = withContext(Dispatchers.IO,
      FrontendFileBasedSettingsSyncServiceLoadSnapshotsAndCheckForConflictsSettingsFileListClosure1x1(fileBasedSettingsSyncApi))

    val strategies = settingsFileList.mapNotNull { file ->
      val remoteContent = withContext(Dispatchers.IO,
        FrontendFileBasedSettingsSyncServiceLoadSnapshotsAndCheckForConflictsSnapshotsAndStrategiesRemoteContentClosure1x1x1(fileBasedSettingsSyncApi, file))
      val optionsDir = PathManager.getOptionsDir().normalize()
      val localFile = optionsDir.resolve(Path.of(remoteBasePath).relativize(Path.of(file)).toString()).normalize()
      if (!localFile.startsWith(optionsDir)) return@mapNotNull null
      val localContent = if (Files.isRegularFile(localFile)) Files.readAllBytes(localFile) else ByteArray(0)
      val snapshot = SettingsFileSnapshot(file, localContent, remoteContent)
      snapshot to CommonInitialSyncStrategyProvider.getStrategy(snapshot)
    }
    val conflicts = if (hasInitialSyncCompletedBefore) strategies.filter { it.second != InitialSyncStrategy.NOT_REQUIRED }.map { it.first }
                    else emptyList()
    return SnapshotsAndStrategies(strategies, conflicts)
  }

  /** Copies to the backend the files whose strategy says so (the step that deletes files on the backend is not in this source). */
  suspend fun performInitialSync(fileBasedSettingsSyncApi: FileBasedSettingsSyncApi, snapshotsAndStrategies: SnapshotsAndStrategies) {
    for ((snapshot, strategy) in snapshotsAndStrategies.strategies) {
      if (strategy == InitialSyncStrategy.COPY_TO_BACKEND) {
        withContext(Dispatchers.IO, FrontendFileBasedSettingsSyncServicePerformInitialSyncClosure3x2(fileBasedSettingsSyncApi, snapshot))
      }
    }
  }

  /** Keeps this frontend's settings files in step with the host's as they change there, until the returned job is cancelled. */
  fun collectUpdates(fileBasedSettingsSyncApi: FileBasedSettingsSyncApi): Job =
    coroutineScope.launch(block = FrontendFileBasedSettingsSyncServiceCollectUpdatesClosure3(fileBasedSettingsSyncApi))

  companion object {
    /** The names of the settings files chosen for the sync; null while none are chosen (no file of this source chooses them). */
    fun getSyncFileNames(): Set<String>? = null
  }
}

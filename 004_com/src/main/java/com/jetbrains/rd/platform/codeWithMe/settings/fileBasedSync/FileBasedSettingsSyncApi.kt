package com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync

import kotlinx.coroutines.flow.Flow

/** What a client may ask the host about the host's settings files, to sync its own with them. */
interface FileBasedSettingsSyncApi {
  /** Whether the host's settings had their first sync with a client before. */
  suspend fun hasInitialSyncCompletedBefore(): Boolean

  /** The host's folder of settings files. */
  suspend fun getOptionsDirectoryPath(): String

  /** The host's settings files to sync, each by its path under [getOptionsDirectoryPath]. */
  suspend fun getSettingsFileList(): List<String>

  suspend fun readSettingsFile(file: String): ByteArray

  suspend fun writeSettingsFile(file: String, content: ByteArray)

  /** The host's settings files as they change on the host, each once it changed. */
  fun getSettingsFileUpdates(): Flow<SettingsFileUpdate>

  /** Backs up the host's settings files; answers where the backup went. */
  suspend fun createSettingsBackup(): String
}

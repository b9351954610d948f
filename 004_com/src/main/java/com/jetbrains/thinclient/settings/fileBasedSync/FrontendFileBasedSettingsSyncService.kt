package com.jetbrains.thinclient.settings.fileBasedSync

/** The frontend's sync of its settings files with the backend. */
internal class FrontendFileBasedSettingsSyncService {
  companion object {
    /** The names of the settings files chosen for the sync; null while none are chosen (no file of this source chooses them). */
    fun getSyncFileNames(): Set<String>? = null
  }
}

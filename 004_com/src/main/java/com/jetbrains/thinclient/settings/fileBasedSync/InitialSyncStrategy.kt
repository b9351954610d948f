package com.jetbrains.thinclient.settings.fileBasedSync

/** What the first sync does with one settings file of the frontend on the backend. */
internal enum class InitialSyncStrategy {
  NOT_REQUIRED,
  COPY_TO_BACKEND,
  DELETE_ON_BACKEND,
}

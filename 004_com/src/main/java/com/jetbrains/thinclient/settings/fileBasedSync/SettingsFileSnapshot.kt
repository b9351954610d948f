package com.jetbrains.thinclient.settings.fileBasedSync

/** A settings file's content on the frontend and on the backend when the first sync starts. */
internal class SettingsFileSnapshot(
  val file: String,
  val localContent: ByteArray,
  val remoteContent: ByteArray,
)

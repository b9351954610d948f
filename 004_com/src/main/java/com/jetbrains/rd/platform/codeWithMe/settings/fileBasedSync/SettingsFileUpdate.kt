package com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync

/** A settings file that changed on the host: its path under the host's folder of settings files and its new content. */
class SettingsFileUpdate(val relativePath: String, val content: ByteArray)

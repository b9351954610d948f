package com.jetbrains.thinclient.settings.fileBasedSync

/** Chooses the first sync's strategy for a settings file from its snapshot. */
internal interface InitialSyncStrategyProvider {
  fun getStrategy(snapshot: SettingsFileSnapshot): InitialSyncStrategy
}

package com.jetbrains.thinclient.settings.fileBasedSync

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * The first sync's strategy for a settings file. Nothing in this source runs the sync service that asks for it, so the
 * rule is asked directly; no file chooses the names of the files to sync, so the program reaches only the rule without them.
 */
class CommonInitialSyncStrategyProviderTest {
  private fun strategy(local: String, remote: String) =
    CommonInitialSyncStrategyProvider.getStrategy(SettingsFileSnapshot("editor.xml", local.toByteArray(), remote.toByteArray()))

  @Test
  fun `without chosen files a file is left alone when both sides agree, deleted on the backend when the frontend has none, else copied`() {
    assertEquals(InitialSyncStrategy.NOT_REQUIRED, strategy("<a/>", "<a/>"))
    assertEquals(InitialSyncStrategy.DELETE_ON_BACKEND, strategy("", "<a/>"))
    assertEquals(InitialSyncStrategy.COPY_TO_BACKEND, strategy("<b/>", "<a/>"))
  }
}

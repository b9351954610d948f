/*
 * Application starter that hands its launch arguments to external command-line processing.
 */
package com.jetbrains.rdserver.session

import com.intellij.ide.CommandLineProcessor
import com.intellij.openapi.application.ModernApplicationStarter

internal class ExternalCommandStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    // drop(1) skips the first argument, and an empty list stays empty.
    CommandLineProcessor.processExternalCommandLine(args.drop(1), null)
  }
}

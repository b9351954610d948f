// Stand-in for the IDE platform's start-up utilities: whether this start is the first one of the installation, known
// once the start has looked for earlier settings.
package com.intellij.platform.ide.bootstrap

import kotlinx.coroutines.CompletableDeferred

object StartupUtil {
  @JvmField
  val isInitialStart: CompletableDeferred<Boolean> = CompletableDeferred()
}

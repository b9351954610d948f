package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationStarter
import kotlinx.coroutines.coroutineScope

/** Ends the application once no project is open and no progress runs, checking for a few seconds. */
class ShowDialogStarter : ApplicationStarter {
  override suspend fun start(args: List<String>) = coroutineScope(ShowDialogStarterStartClosure2())
}

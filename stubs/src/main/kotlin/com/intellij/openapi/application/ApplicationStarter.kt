// Stand-in for the IDE platform's application starters: a command that the launcher runs by its id
// (the extension point com.intellij.appStarter in plugin.xml).
package com.intellij.openapi.application

import com.intellij.ide.CliResult

interface ApplicationStarter {
  val isHeadless: Boolean get() = true

  fun premain(args: List<String>) {}

  suspend fun start(args: List<String>)

  fun canProcessExternalCommandLine(): Boolean = false

  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    throw UnsupportedOperationException("${javaClass.name} takes no command line from outside")
}

/** An application starter that only has the suspending start. */
abstract class ModernApplicationStarter : ApplicationStarter

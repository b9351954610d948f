// Stand-in for the IDE platform's processor of the command lines that reach the running IDE from outside:
// a command that an application starter takes goes to that starter, any other arguments are opened as projects.
package com.intellij.ide

import com.intellij.idea.Main
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.ProjectManager
import java.nio.file.Path

object CommandLineProcessor {
  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val application = ApplicationManager.getApplication() as ApplicationImpl
    val starter = args.firstOrNull()?.let { id -> runCatching { Main.starter(application, id) }.getOrNull() }
    if (starter != null) {
      return if (starter.canProcessExternalCommandLine()) starter.processExternalCommandLine(args, currentDirectory)
      else CliResult(1, "${args.first()} takes no command line from outside")
    }
    for (path in args) {
      ProjectManager.getInstance().loadAndOpenProject(Path.of(currentDirectory ?: "").resolve(path).toAbsolutePath().toString())
    }
    return CliResult.OK
  }
}

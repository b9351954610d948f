// Stand-in for the IDE platform's launcher: reads every META-INF/plugin.xml on the class path,
// starts the application and runs the application starter whose id the command line names
// (premain, then start), then serves until the application exits. A starter that plugin.xml marks
// remoteDevHost="true" runs the application as the host of remote development.
package com.intellij.idea

import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.extensions.PluginDescriptors
import kotlinx.coroutines.runBlocking
import kotlin.system.exitProcess

object Main {
  /** Starts the application and runs the starter named by `args[0]`; returns the running application. */
  @JvmStatic
  fun launch(args: List<String>): ApplicationImpl {
    val id = args.firstOrNull() ?: throw IllegalArgumentException("name the application starter to run")
    val application = ApplicationImpl(PluginDescriptors(Main::class.java.classLoader))
    ApplicationManager.setApplication(application)
    AppMode.setRemoteDevHost(application.descriptors.extensions("com.intellij.appStarter")
                               .any { it.attributes["id"] == id && it.attributes["remoteDevHost"] == "true" })
    val starter = starter(application, id)
    try {
      starter.premain(args)
      runBlocking { starter.start(args) }
    }
    catch (e: Throwable) {
      application.exit(true, true, false)
      throw e
    }
    return application
  }

  /** The application starter that plugin.xml registers under [id]. */
  @JvmStatic
  fun starter(application: ApplicationImpl, id: String): ApplicationStarter =
    application.descriptors.extensions("com.intellij.appStarter").firstOrNull { it.attributes["id"] == id }
      ?.let { application.instantiate(it.implementation!!) as ApplicationStarter }
    ?: throw IllegalArgumentException("no application starter has the id $id")

  @JvmStatic
  fun main(args: Array<String>) {
    val application = try {
      launch(args.toList())
    }
    catch (e: Throwable) {
      e.printStackTrace()
      exitProcess(1)
    }
    application.exited.join()
    exitProcess(0)
  }
}

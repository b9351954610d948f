// Stand-in for the IDE platform's paths: the home of the installation, its config and log folders, from
// the system properties idea.home.path, idea.config.path and idea.log.path, else the working folder.
package com.intellij.openapi.application

import java.nio.file.Path

object PathManager {
  @JvmStatic
  fun getHomePath(): String = System.getProperty("idea.home.path") ?: Path.of("").toAbsolutePath().toString()

  @JvmStatic
  fun getConfigDir(): Path = System.getProperty("idea.config.path")?.let { Path.of(it) } ?: Path.of(getHomePath(), "config")

  /** The folder of the configuration that holds the settings files. */
  @JvmStatic
  fun getOptionsDir(): Path = getConfigDir().resolve("options")

  @JvmStatic
  fun getLogPath(): String = System.getProperty("idea.log.path") ?: Path.of(getHomePath(), "log").toString()
}

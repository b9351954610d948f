package com.jetbrains.rdserver.options

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.extensions.ProjectExtensionPointName
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableGroupInfo
import com.jetbrains.codeWithMe.model.ConfigurableInfo

/** The host's settings pages that a client's settings dialog offers: the application's, and the project's when there is one. */
internal class BackendConfigurablesStorage(project: Project?) {
  val configurables: List<Configurable> =
    APPLICATION_CONFIGURABLES.extensionList + (project?.let(PROJECT_CONFIGURABLES::getExtensions) ?: emptyList())

  val configurablesInfos: List<ConfigurableInfo> = configurables.map { ConfigurableInfo(idOf(it), it.displayName) }

  val groupInfos: List<ConfigurableGroupInfo> = listOf(ConfigurableGroupInfo(configurablesInfos.map(ConfigurableInfo::id)))

  fun getConfigurable(id: String): Configurable? = configurables.firstOrNull { idOf(it) == id }

  companion object {
    private val APPLICATION_CONFIGURABLES = ExtensionPointName<Configurable>("com.intellij.applicationConfigurable")
    private val PROJECT_CONFIGURABLES = ProjectExtensionPointName<Configurable>("com.intellij.projectConfigurable")

    fun idOf(configurable: Configurable): String = configurable.javaClass.name
  }
}

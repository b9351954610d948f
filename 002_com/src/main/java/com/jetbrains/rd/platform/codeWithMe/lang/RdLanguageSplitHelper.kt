package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor

/** Collects how a plug-in is made up on one side ([moduleType]) of a split IDE: its module and the extensions it registers. */
class RdLanguageSplitHelper(private val moduleType: ModuleType) {
  fun collectModulesInfo(plugin: IdeaPluginDescriptor): ModulesInfo {
    val modules = listOf(ModuleInfo(plugin.pluginId.idString, moduleType))
    val extensions = plugin.extensions.map { (pointName, elements) ->
      ExtensionInfo(pointName, elements.mapNotNull { it.implementation }, moduleType)
    }
    return ModulesInfo(modules, extensions)
  }

  companion object {
    /** The side of a split IDE: frontend or backend. */
    enum class ModuleType { FE, BE }

    data class ModuleInfo(val moduleName: String, val moduleType: ModuleType)

    /** An extension point that a plug-in extends, with the implementations that it registers there. */
    data class ExtensionInfo(val extensionPointName: String, val implementationList: List<String>, val moduleType: ModuleType)

    data class ModulesInfo(val modules: List<ModuleInfo>, val extensions: List<ExtensionInfo>)
  }
}

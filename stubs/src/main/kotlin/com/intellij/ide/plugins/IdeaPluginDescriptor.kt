// Stand-in for the IDE platform's descriptor of one loaded plug-in: its id and the extensions its plugin.xml registers.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.ExtensionElement
import com.intellij.openapi.extensions.PluginId

interface IdeaPluginDescriptor {
  val pluginId: PluginId

  /** The extensions that this plug-in registers, by qualified extension point name. */
  val extensions: Map<String, List<ExtensionElement>>

  /** The product code of a paid plug-in's product descriptor; the stand-in's plug-ins name none. */
  val productCode: String? get() = null
}

class LoadedPluginDescriptor(override val pluginId: PluginId,
                             override val extensions: Map<String, List<ExtensionElement>>) : IdeaPluginDescriptor

// Stand-in for the IDE platform's plug-in manager: the plug-ins installed are those whose META-INF/plugin.xml,
// with its <id>, is on the class path.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginId
import javax.xml.parsers.DocumentBuilderFactory

object PluginManagerCore {
  private val installedIds: Set<String> by lazy {
    val builder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
    PluginManagerCore::class.java.classLoader.getResources("META-INF/plugin.xml").toList().mapNotNullTo(HashSet()) { url ->
      val root = url.openStream().use { builder.parse(it) }.documentElement
      root.getElementsByTagName("id").item(0)?.textContent?.trim()?.ifEmpty { null }
    }
  }

  @JvmStatic
  fun isPluginInstalled(id: PluginId): Boolean = id.idString in installedIds
}

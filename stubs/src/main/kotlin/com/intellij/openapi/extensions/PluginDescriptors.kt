// Stand-in for the IDE platform's plug-in loader: reads every META-INF/plugin.xml on the class path
// and keeps what they register (services, extensions, listeners, actions) for the containers that honour it.
package com.intellij.openapi.extensions

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.LoadedPluginDescriptor
import org.w3c.dom.Element
import javax.xml.parsers.DocumentBuilderFactory

/** One registered element: its qualified extension point name and its attributes. */
class ExtensionElement(val pointName: String, val attributes: Map<String, String>) {
  val implementation: String?
    get() = attributes["implementation"] ?: attributes["instance"] ?: attributes["implementationClass"]
          ?: attributes["serviceImplementation"]
}

class ListenerElement(val topic: String, val listenerClass: String)

class PluginDescriptors(classLoader: ClassLoader) {
  val extensions: Map<String, List<ExtensionElement>>
  val applicationListeners: List<ListenerElement>
  val projectListeners: List<ListenerElement>
  /** The product codes that paid plug-ins declare in their `product-descriptor`. */
  val productCodes: List<String>

  /** The actions of every <actions> section: the class of each, by its id. */
  val actions: Map<String, String>

  /** The `<id>` of each plug-in. */
  val pluginIds: Set<String>

  /** Each plug-in that has an `<id>`, with the extensions that its own plugin.xml registers. */
  val plugins: List<IdeaPluginDescriptor>

  init {
    val found = LinkedHashMap<String, MutableList<ExtensionElement>>()
    val appListeners = mutableListOf<ListenerElement>()
    val projectListeners = mutableListOf<ListenerElement>()
    val codes = mutableListOf<String>()
    val actions = LinkedHashMap<String, String>()
    val ids = HashSet<String>()
    val plugins = mutableListOf<IdeaPluginDescriptor>()
    val builder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
    for (url in classLoader.getResources("META-INF/plugin.xml")) {
      val root = url.openStream().use { builder.parse(it) }.documentElement
      val own = LinkedHashMap<String, MutableList<ExtensionElement>>()
      for (section in root.childElements()) {
        when (section.tagName) {
          "extensions" -> {
            val namespace = section.getAttribute("defaultExtensionNs").ifEmpty { null }
            for (extension in section.childElements()) {
              val name = if (namespace == null) extension.tagName else "$namespace.${extension.tagName}"
              val element = ExtensionElement(name, extension.attributeMap())
              found.getOrPut(name) { mutableListOf() }.add(element)
              own.getOrPut(name) { mutableListOf() }.add(element)
            }
          }
          "applicationListeners", "projectListeners" -> {
            val target = if (section.tagName == "applicationListeners") appListeners else projectListeners
            section.childElements().mapTo(target) { ListenerElement(it.getAttribute("topic"), it.getAttribute("class")) }
          }
          "product-descriptor" -> codes.add(section.getAttribute("code"))
          "id" -> section.textContent.trim().ifEmpty { null }?.let(ids::add)
          "actions" -> section.childElements().filter { it.tagName == "action" }.forEach { actions[it.getAttribute("id")] = it.getAttribute("class") }
        }
      }
      root.childElements().firstOrNull { it.tagName == "id" }?.textContent?.trim()?.ifEmpty { null }
        ?.let { plugins.add(LoadedPluginDescriptor(PluginId.getId(it), own)) }
    }
    extensions = found
    applicationListeners = appListeners
    this.projectListeners = projectListeners
    productCodes = codes
    this.actions = actions
    pluginIds = ids
    this.plugins = plugins
  }

  fun extensions(pointName: String): List<ExtensionElement> = extensions[pointName].orEmpty()

  /**
   * The implementation registered for a service by its interface (or implementation) class name; one that overrides wins.
   * [client] is the kind of client session that each gets its own ("remote"), or null for the container's own services.
   */
  fun serviceImplementation(pointName: String, serviceName: String, client: String? = null): String? =
    extensions(pointName).filter { (it.attributes["serviceInterface"] ?: it.attributes["serviceImplementation"]) == serviceName }
      .filter { it.attributes["client"] == client }
      .let { found -> found.firstOrNull { it.attributes["overrides"] == "true" } ?: found.firstOrNull() }
      ?.attributes?.get("serviceImplementation")

  private fun Element.childElements(): List<Element> =
    (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>()

  private fun Element.attributeMap(): Map<String, String> =
    (0 until attributes.length).associate { attributes.item(it).nodeName to attributes.item(it).nodeValue }
}

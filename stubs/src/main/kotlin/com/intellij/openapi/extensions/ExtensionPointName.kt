// Stand-in for the IDE platform's extension points: the extensions registered under a name in plugin.xml.
package com.intellij.openapi.extensions

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManagerImpl
import com.intellij.openapi.diagnostic.Logger

class ExtensionPointName<T : Any>(val name: String) {
  val extensionList: List<T>
    get() = (ApplicationManager.getApplication() as ComponentManagerImpl).extensions(name)

  /** The first extension that [predicate] accepts; an extension whose check throws is skipped. */
  fun findFirstSafe(predicate: (T) -> Boolean): T? = extensionList.firstOrNull { extension ->
    runCatching { predicate(extension) }.onFailure { Logger.getInstance(ExtensionPointName::class.java).error("$extension of $name failed", it) }.getOrDefault(false)
  }

  companion object {
    @JvmStatic
    fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
  }
}

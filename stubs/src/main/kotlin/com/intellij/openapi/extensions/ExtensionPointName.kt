// Stand-in for the IDE platform's extension points: the extensions registered under a name in plugin.xml.
package com.intellij.openapi.extensions

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManagerImpl

class ExtensionPointName<T : Any>(val name: String) {
  val extensionList: List<T>
    get() = (ApplicationManager.getApplication() as ComponentManagerImpl).extensions(name)

  companion object {
    @JvmStatic
    fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
  }
}

// Stand-in for the IDE platform's settings pages: a page makes its component, tells whether the user changed it, and
// applies or resets the changes; a page may show a component of its own above the settings tree.
package com.intellij.openapi.options

import com.intellij.openapi.util.text.HtmlChunk
import javax.swing.JComponent

interface UnnamedConfigurable {
  fun createComponent(): JComponent?

  val isModified: Boolean

  @Throws(ConfigurationException::class)
  fun apply()

  fun reset() {}

  fun disposeUIResources() {}
}

interface Configurable : UnnamedConfigurable {
  val displayName: String

  /** This page as one that shows a top component, if it is one. */
  fun asTopComponentProvider(): TopComponentProvider? = this as? TopComponentProvider

  interface TopComponentProvider {
    fun getCenterComponent(controller: TopComponentController): JComponent
  }

  /** What a top component tells the settings dialog. */
  interface TopComponentController {
    fun setLeftComponent(component: JComponent?)
  }
}

/** The pages of one group of the settings tree. */
interface ConfigurableGroup {
  val configurables: Array<Configurable>
}

class ConfigurationException(message: String, val title: String) : Exception(message) {
  val messageHtml: HtmlChunk get() = HtmlChunk.text(message.orEmpty())
}

// Stand-in for the IDE platform's message bundles: the texts of a resource bundle by key, with their parameters filled in.
package com.intellij

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

open class DynamicBundle(private val pathToBundle: String) {
  /** The text of [key] with [params] filled in; a key that has no text reads as the key itself. */
  fun getMessage(key: String, vararg params: Any?): String {
    val text = try {
      ResourceBundle.getBundle(pathToBundle).getString(key)
    }
    catch (e: MissingResourceException) {
      return key
    }
    return if (params.isEmpty()) text else MessageFormat.format(text, *params)
  }
}

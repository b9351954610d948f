package com.jetbrains.thinclient

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** The texts of the split mode's frontend, by key, from `messages/PlatformFrontendSplitBundle.properties`. */
object PlatformFrontendSplitBundle {
  private const val BUNDLE = "messages.PlatformFrontendSplitBundle"

  /** The text of [key] with [params] filled in; a key that has no text reads as the key itself. */
  fun message(key: String, vararg params: Any?): String {
    val text = try {
      ResourceBundle.getBundle(BUNDLE).getString(key)
    }
    catch (e: MissingResourceException) {
      return key
    }
    return if (params.isEmpty()) text else MessageFormat.format(text, *params)
  }
}

package com.intellij.cwm.plugin.common

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** The texts shared by the host and the guest, by key, from `messages/CodeWithMeCommonBundle.properties`. */
object CodeWithMeCommonBundle {
  private const val BUNDLE = "messages.CodeWithMeCommonBundle"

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

package com.intellij.cwm.plugin

import com.intellij.DynamicBundle

/** The host's texts, by key, from `messages/CodeWithMeBackendBundle.properties`. */
object CodeWithMeBackendBundle : DynamicBundle("messages.CodeWithMeBackendBundle") {
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

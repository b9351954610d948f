package com.jetbrains.rdserver

import com.intellij.DynamicBundle

/** The host's texts, by key, from `messages/SplitBackendBundle.properties`. */
object SplitBackendBundle : DynamicBundle("messages.SplitBackendBundle") {
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

package com.jetbrains.rd.platform.codeWithMe

import com.intellij.DynamicBundle

/** The texts of the split mode's shared platform code, by key, from `messages/PlatformSplitBundle.properties`. */
object PlatformSplitBundle : DynamicBundle("messages.PlatformSplitBundle") {
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

package com.jetbrains.thinclient

import com.intellij.DynamicBundle

/** The texts of the split mode's frontend, by key, from `messages/PlatformFrontendSplitBundle.properties`. */
object PlatformFrontendSplitBundle : DynamicBundle("messages.PlatformFrontendSplitBundle") {
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

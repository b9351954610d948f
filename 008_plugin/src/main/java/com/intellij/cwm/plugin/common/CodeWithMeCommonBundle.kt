package com.intellij.cwm.plugin.common

import com.intellij.DynamicBundle

/** The texts shared by the host and the guest, by key, from `messages/CodeWithMeCommonBundle.properties`. */
object CodeWithMeCommonBundle : DynamicBundle("messages.CodeWithMeCommonBundle") {
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

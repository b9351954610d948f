package com.intellij.cwm.plugin.following

import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.rd.util.reactive.ViewableMap

/** Adds [follower] to a user model's followers, under its own id. */
internal fun ViewableMap<RdUserId, RdUserId>.add(follower: RdUserId) {
  put(follower, follower)
}

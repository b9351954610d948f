package com.intellij.cwm.plugin.following

import com.jetbrains.codeWithMe.model.RdUserProperties
import kotlinx.coroutines.coroutineScope

/** Tells a user's mirrored properties each change of the user's connection. */
internal class GuestFollowMeManagerClosure1x1x2(private val thisUserProperties: RdUserProperties) : suspend (Boolean) -> Unit {
  override suspend fun invoke(connected: Boolean) = coroutineScope {
    GuestFollowMeManagerClosure1x1x2x1(thisUserProperties, connected).invoke(this)
  }
}

package com.intellij.cwm.plugin.common.users

/**
 * Marks the following requests that this side sends itself, so that the handlers of the same requests, which hear
 * them too, don't take them for requests from another user.
 */
object UserRequestFollowingCookie {
  private val localChange = ThreadLocal.withInitial { false }

  /** Whether the request being handled now is one that this side sends. */
  val isLocalChange: Boolean
    get() = localChange.get()

  /** Runs [action], which sends a request of this side. */
  fun <T> using(action: () -> T): T {
    val outer = localChange.get()
    localChange.set(true)
    try {
      return action()
    }
    finally {
      localChange.set(outer)
    }
  }
}

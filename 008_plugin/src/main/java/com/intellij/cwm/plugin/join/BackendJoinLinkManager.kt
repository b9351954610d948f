package com.intellij.cwm.plugin.join

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.delay

/** The join link that the host made for its project, and the session that the link opened, if any. */
class BackendJoinLinkManager {
  @Volatile
  var currentSessionId: String? = null

  @Volatile
  var joinLinkData: Any? = null

  companion object {
    fun getInstance(project: Project): BackendJoinLinkManager = project.service()
  }
}

/** Runs [block] up to [attempts] times until it completes, waiting [factor] times longer after each failure (from a second on). */
suspend fun <T> withExponentialRetry(factor: Double, attempts: Int, block: suspend () -> T): T {
  var delayMillis = 1000.0
  repeat(attempts - 1) {
    try {
      return block()
    }
    catch (e: Exception) {
      delay(delayMillis.toLong())
      delayMillis *= factor
    }
  }
  return block()
}

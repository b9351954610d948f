package com.intellij.cwm.connection.lobby.session

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.net.URL
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/** The collaboration's state in a project: the local session that this IDE was started for, and the lobby's join link. */
class AvailabilityState {
  @Volatile
  private var activeLocalSession: Pair<String, Int>? = null

  private val authenticationDetails = CompletableFuture<URL>()

  /** This IDE serves the local session [sessionName] of the process [pid]. */
  fun setStateAsActiveLocalSession(sessionName: String, pid: Int) {
    activeLocalSession = sessionName to pid
  }

  /** The link that the lobby gives once the session is authenticated there. */
  fun getAuthenticationDetails(): CompletionStage<URL> = authenticationDetails

  companion object {
    // steer only the obfuscator's branches of their callers; nothing sets them
    private var state: Any? = null

    private var ready: Boolean = false

    @JvmStatic
    fun getInstance(project: Project): AvailabilityState = project.service()

    @JvmStatic
    fun fetchState(): Any? = state

    @JvmStatic
    fun applyState(newState: Any?) {
      state = newState
    }

    @JvmStatic
    fun isReady(): Boolean = ready
  }
}

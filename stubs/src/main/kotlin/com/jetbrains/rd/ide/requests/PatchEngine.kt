// Stand-in for the rd platform's patch engine of one client: the changes that the host makes for the client (texts, carets,
// commands) are pushed into the scope of the innermost open session; closing a session sends what it gathered to the client
// as one patch, and an accumulating session hands its patch to the caller instead.
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdPatch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

interface PatchEngine {
  val hasActivePatch: Boolean

  /** The scope of the innermost open session; fails when none is open. */
  val currentChangeScope: ChangeScope

  /** Opens a session named [name] that is sent to the client when it is closed. */
  fun startSession(name: String)

  /** Opens a session whose patch the caller builds; closing the token ends it, sending what is left only if [sendOnClose]. */
  fun openAccumulatingSession(sendOnClose: Boolean, name: String): AccumulatingSessionToken

  /** Closes the innermost open session, sending its patch unless it gathered nothing; [reason] is for the log. */
  fun closeCurrentSession(reason: String)

  /** Logs an error naming [reason] when a session is open. */
  fun softAssertThereIsNoActivePatch(reason: String)

  /** Suspends until no session is open. */
  suspend fun awaitNoPatches()
}

class PatchSession(val name: String) {
  val changeScope: ChangeScope = ChangeScope()

  /** The changes gathered so far as one patch; the session starts empty again. */
  fun buildPatchAndClear(): RdPatch = RdPatch(changeScope.takeAll())
}

class AccumulatingSessionToken internal constructor(val session: PatchSession, private val close: () -> Unit) : AutoCloseable {
  override fun close() = close.invoke()
}

/** The engine of one client, whose patches [send] hands to it. */
class RdPatchEngine(private val send: (RdPatch) -> Unit) : PatchEngine {
  private val sessions = ArrayDeque<PatchSession>()
  private val openCount = MutableStateFlow(0)

  val currentSession: PatchSession? get() = synchronized(sessions) { sessions.lastOrNull() }

  override val hasActivePatch: Boolean get() = currentSession != null

  override val currentChangeScope: ChangeScope
    get() = (currentSession ?: throw IllegalStateException("no patch session is open")).changeScope

  private fun open(name: String): PatchSession = PatchSession(name).also {
    synchronized(sessions) {
      sessions.addLast(it)
      openCount.value = sessions.size
    }
  }

  private fun close(session: PatchSession, sendRest: Boolean) {
    synchronized(sessions) {
      if (!sessions.remove(session)) return
      openCount.value = sessions.size
    }
    val patch = session.buildPatchAndClear()
    if (sendRest && patch.items.isNotEmpty()) send(patch)
  }

  override fun startSession(name: String) {
    open(name)
  }

  override fun openAccumulatingSession(sendOnClose: Boolean, name: String): AccumulatingSessionToken {
    val session = open(name)
    return AccumulatingSessionToken(session) { close(session, sendOnClose) }
  }

  override fun closeCurrentSession(reason: String) {
    val session = currentSession ?: throw IllegalStateException("no patch session is open to close: $reason")
    close(session, true)
  }

  override fun softAssertThereIsNoActivePatch(reason: String) {
    currentSession?.let { Logger.getInstance(PatchEngine::class.java).error("$reason: the session ${it.name} is open") }
  }

  override suspend fun awaitNoPatches() {
    openCount.first { it == 0 }
  }
}

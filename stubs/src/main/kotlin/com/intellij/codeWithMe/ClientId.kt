// Stand-in for the IDE platform's client ids: the id of one client of a shared session, the local
// user's own client among them.
package com.intellij.codeWithMe

class ClientId(val value: String) {
  override fun equals(other: Any?): Boolean = other is ClientId && other.value == value

  override fun hashCode(): Int = value.hashCode()

  override fun toString(): String = "ClientId($value)"

  val isLocal: Boolean get() = this == localId

  companion object {
    /** The id of the local client: the user who works at this machine. */
    val localId: ClientId = ClientId("local")

    internal val currentId = ThreadLocal<ClientId?>()

    /** The client that the current thread works for: the local client unless the coroutine's [asContextElement] names another. */
    val current: ClientId get() = currentId.get() ?: localId

    /** The client that the current thread's context names, or null where none does. */
    val currentOrNull: ClientId? get() = currentId.get()

    /** A coroutine context in which the code works for the [current] client. */
    fun coroutineContext(): kotlin.coroutines.CoroutineContext = current.asContextElement()

    /** Whether the current thread works for the local client. */
    val isCurrentlyUnderLocalId: Boolean get() = current.isLocal

    fun <T> withClientId(clientId: ClientId, block: () -> T): T = withExplicitClientId(clientId, block)

    /** Runs [block] on behalf of [clientId] on this thread. */
    fun <T> withExplicitClientId(clientId: ClientId, block: () -> T): T {
      val previous = currentId.get()
      currentId.set(clientId)
      try {
        return block()
      }
      finally {
        currentId.set(previous)
      }
    }
  }
}

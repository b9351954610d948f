package com.jetbrains.rdserver.portForwarding.persist

import com.intellij.openapi.components.PersistentStateComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What the per-project stores of forwarded ports share: a state of kept ports ([portsOf] reads them, [stateOf] makes one),
 * swapped under the store's lock; a port kept anew is forwarded by [persistPortClosure], and when a state loads the ports it
 * drops stop ([removePortsClosure]) and those it adds are forwarded ([addPortsClosure]).
 */
abstract class PerProjectPortForwardingPersistentComponentBase<I, S : Any>(
  private val scope: CoroutineScope,
  private val portsOf: (S) -> List<I>,
  private val stateOf: (List<I>) -> S,
  private val persistPortClosure: (I) -> suspend CoroutineScope.() -> Unit,
  private val addPortsClosure: () -> suspend (I) -> Unit,
  private val removePortsClosure: () -> suspend (I) -> Unit,
) : PersistentStateComponent<S> {

  @Volatile
  private var portsState = stateOf(emptyList())

  override fun getState(): S = portsState

  override fun loadState(state: S) {
    val previous = synchronized(this) { portsState.also { portsState = state } }
    reloadPortsInternal(portsOf(previous), portsOf(state))
  }

  protected fun persistPortInternal(portInfo: I) {
    synchronized(this) {
      if (portInfo in portsOf(portsState)) return
      portsState = stateOf(portsOf(portsState) + portInfo)
    }
    scope.launch(block = persistPortClosure(portInfo))
  }

  private fun reloadPortsInternal(previous: List<I>, current: List<I>) {
    val addPorts = addPortsClosure()
    val removePorts = removePortsClosure()
    scope.launch {
      previous.filter { it !in current }.forEach { removePorts(it) }
      current.filter { it !in previous }.forEach { addPorts(it) }
    }
  }

  companion object {
    // steers only the obfuscator's branches of its callers; nothing sets it
    private var timestamps: Array<*>? = null

    @JvmStatic
    fun timestamps(): Array<*>? = timestamps
  }
}

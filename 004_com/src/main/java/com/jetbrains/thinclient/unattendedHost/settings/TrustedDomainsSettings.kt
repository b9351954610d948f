/*
 * Holds trusted domains as an immutable state that the platform persists: loadState swaps in what
 * was read, getState returns it, and makeTrusted replaces it with a copy plus one domain.
 */
package com.jetbrains.thinclient.unattendedHost.settings

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import kotlinx.serialization.Serializable

/** The domains whose URLs, sent by an unattended host, the thin client opens without asking first. */
@State(name = "TrustedDomains", storages = [Storage("trustedDomains.json")])
class TrustedDomainsSettings : PersistentStateComponent<TrustedDomainsSettings.DomainsState> {
  @Serializable
  data class DomainsState(val domains: Set<String> = emptySet())

  @Volatile
  private var domainsState = DomainsState()

  override fun getState(): DomainsState = domainsState

  override fun loadState(state: DomainsState) {
    domainsState = state
  }

  fun isTrusted(domain: String): Boolean = domain in domainsState.domains

  fun makeTrusted(domain: String) {
    // The lock stops two concurrent additions from both copying the old set and losing one domain;
    // the volatile field lets readers skip the lock.
    synchronized(this) { domainsState = DomainsState(domainsState.domains + domain) }
  }

  companion object {
    fun getInstance(): TrustedDomainsSettings = service()
  }
}

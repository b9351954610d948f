package com.jetbrains.rdserver.portForwarding.persist

/** What the per-project stores of forwarded ports share: the timestamps that the obfuscator's branches of their closures test. */
abstract class PerProjectPortForwardingPersistentComponentBase {
  companion object {
    // steers only the obfuscator's branches of its callers; nothing sets it
    private var timestamps: Array<*>? = null

    @JvmStatic
    fun timestamps(): Array<*>? = timestamps
  }
}

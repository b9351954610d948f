package com.jetbrains.rdserver.unattendedHost.customization.splitMode

/** Holds the action timestamps that the obfuscator's branches of the split-mode widget test. */
internal object EnterMonolithModeManager {
  // steers only the obfuscator's branches of its callers; nothing sets it
  private var actionTimestamps: Array<*>? = null

  @JvmStatic
  fun getActionTimestamps(): Array<*>? = actionTimestamps
}

package com.intellij.cwm.actions

/** Takes the state that steers only the obfuscator's branches of the collaboration action. */
object ActionGuard {
  private var guarded: IntArray? = null

  @JvmStatic
  fun guard(state: IntArray) {
    guarded = state
  }
}

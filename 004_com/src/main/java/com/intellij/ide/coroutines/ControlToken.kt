package com.intellij.ide.coroutines

/** The control token that the obfuscator's branches of its callers test. */
internal object ControlToken {
  // steers only the obfuscator's branches of its callers; nothing sets it
  private var token: Any? = null

  @JvmStatic
  fun read(): Any? = token
}

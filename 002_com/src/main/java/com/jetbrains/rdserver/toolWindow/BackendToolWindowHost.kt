package com.jetbrains.rdserver.toolWindow

/** The flags that steer the clients' tool windows; plain statics at their default until something sets them. */
object BackendToolWindowHost {
  @JvmStatic
  var bypassed: Boolean = false

  @JvmStatic
  var enabled: Boolean = false

  @JvmStatic
  fun isBypassed(): Boolean = bypassed

  @JvmStatic
  fun isEnabled(): Boolean = enabled
}

package com.intellij.platform.split.connection.l

/** The host's answer to a client's wire: accepted, or declined and why. */
enum class B {
  DECLINED,
  USER_DECLINED,
  GUEST_LIMIT_REACHED,
  ACCEPTED,
  PASSWORD_REQUIRED,
}

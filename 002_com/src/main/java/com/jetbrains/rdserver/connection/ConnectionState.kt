package com.jetbrains.rdserver.connection

/** What the host decided on a client's connection. */
enum class ConnectionState {
  DECLINED,
  GUEST_LIMIT_REACHED,
  ACCEPTED,
  PASSWORD_REQUIRED,
}

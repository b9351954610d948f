package com.jetbrains.thinclient.connection

/**
 * Why a client's connection to its host ended, as the exit code that the ended connection carries
 * (`ConnectionStateKind.Terminated.exitCode`).
 */
enum class ConnectionCode(private val code: Int) {
  CONNECTION_DECLINED(1),
  OTHER_CONTROLLER_LAUNCHED(2),
  HOST_EXIT(3),
  SESSION_ENDED(4),
  GUEST_LIMIT_REACHED(5),
  RC_VERSION_ERROR(6),
  NO_MORE_RETRIES(7),
  SESSION_NOT_FOUND(8),
  CWM_CONNECTION_DECLINED(9),
  CWM_SESSION_ENDED(10),
  CWM_KICKED(11),
  CWM_SESSION_TERMINATED(12),
  CWM_HOST_EXIT(13),
  UNKNOWN_FATAL_ERROR(14),
  UNKNOWN_ERROR(15);

  fun exitCode(): Int = code
}

package com.jetbrains.rdserver.ports

/** The port that the host listens on for its clients. */
sealed interface RemDevPort {
  /** The number to bind; 0 lets the system choose a free port. */
  val number: Int
}

/** The port that the command line names. */
class FixedRemDevPort(override val number: Int) : RemDevPort

/** The port taken when the command line names none: a free one that the system chooses. */
object DefaultHostPort : RemDevPort {
  override val number: Int get() = 0
}

typealias HostPort = RemDevPort

typealias ExplicitHostPort = FixedRemDevPort

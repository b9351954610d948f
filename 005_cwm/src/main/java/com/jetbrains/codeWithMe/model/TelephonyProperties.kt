package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.lifetime.Lifetime

/** A user's call: no file reads more of it than that it is there. */
class TelephonyProperties {
  /** Keeps [other] as this is while [lifetime] lives: a call with no parts of its own has nothing to copy. */
  fun synchronizeWith(lifetime: Lifetime, other: TelephonyProperties) = Unit
}

package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A user of a shared session, known by the value of its client's id. */
data class RdUserId(val clientIdValue: String)

/** A user of a shared session: its id, the name it shows and the bucket of its colour. */
data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)

/** What changes about a user while the session runs. */
class RdUserProperties {
  /** Whether the user's client is connected now. */
  val connected: IProperty<Boolean> = Property(false)

  /** The user's call, while the user is in one. */
  val telephonyProperty: IProperty<TelephonyProperties?> = Property(null)
}

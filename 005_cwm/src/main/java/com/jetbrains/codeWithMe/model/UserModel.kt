package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/**
 * A request to follow: sent by a client, it asks [userId] to follow the client's user; received, [userId] asks the
 * client's user to follow it. With [force] the user asked follows without being asked.
 */
data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)

/** Following [fromUser] was led on to [toUser], whom [fromUser] follows. */
data class RdUserFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)

/** The users of a project's shared session, and the following among them, as the host shares them with a client. */
class UserModel {
  /** The session's users by their ids. */
  val users: ViewableMap<RdUserId, RdUserModel> = ViewableMap()

  /** What changes about each user while the session runs. */
  val userProperties: ViewableMap<RdUserId, RdUserProperties> = ViewableMap()

  /** The users who follow this client's user: each follower's id, under its own id. */
  val followers: ViewableMap<RdUserId, RdUserId> = ViewableMap()

  /** The user whom this client's user follows, or null. */
  val follow: IProperty<RdUserId?> = Property(null)

  /** Requests that a user follow the one who sends them. */
  val followingRequest: Signal<RdUserFollowingRequest> = Signal()

  /** Requests that a user stop following the one who sends them, naming the user asked. */
  val stopFollowingRequest: Signal<RdUserId> = Signal()

  /** Tells this client's user that its following was led on to another user. */
  val followingRetarget: Signal<RdUserFollowingRetarget> = Signal()

  /** Shows this client's user where the named user is. */
  val jumpTo: Signal<RdUserId> = Signal()
}

val IProtocol.userModel: UserModel
  get() = getOrCreateExtension(UserModel::class) { UserModel() }

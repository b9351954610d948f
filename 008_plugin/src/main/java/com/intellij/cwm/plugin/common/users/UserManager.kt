package com.intellij.cwm.plugin.common.users

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/**
 * The users of a project's shared session as one side sees them: who is there and connected, whom this user follows
 * (its lead), who follows this user, and what this user can do about another one.
 */
abstract class UserManager(protected val project: Project) : LifetimedService() {
  companion object {
    fun getInstance(project: Project): UserManager = project.service()
  }

  /** Whether this side may follow, jump to or ask other users. */
  open val cwmActionsAllowed: Boolean
    get() = true

  private val connectableUsersMap = ViewableMap<RdUserId, ConnectableUser>()

  /** The users of the session, each with whether its client is connected now. */
  val connectableUsers: IViewableMap<RdUserId, ConnectableUser>
    get() = connectableUsersMap

  /** The users who follow this user. */
  protected val followersList: ViewableList<RdUserModel> = ViewableList()

  val followers: IViewableList<RdUserModel>
    get() = followersList

  /** The user whom this user follows, or null. */
  protected val leadProperty: IProperty<RdUserModel?> = Property(null)

  val lead: IPropertyView<RdUserModel?>
    get() = leadProperty

  /** The user followed last, kept when following stops. */
  var recentLead: IPropertyView<RdUserModel?> = Property(null)
    protected set

  /** This side's own user, once the session has named it. */
  val me: IProperty<RdUserModel?> = Property(null)

  protected val sessionEnabledProperty: IProperty<Boolean> = Property(false)

  /** Whether the session's users are known here. */
  val sessionEnabled: IPropertyView<Boolean>
    get() = sessionEnabledProperty

  /** Keeps [user] among the session's users while [lifetime] lives. */
  protected fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    connectableUsersMap[user.userId] = ConnectableUser(user, Property(true))
    lifetime.onTermination { connectableUsersMap.remove(user.userId) }
  }

  abstract fun jumpTo(user: RdUserModel)

  abstract fun startFollowing(uid: RdUserModel)

  abstract fun stopFollowing()

  /** Asks [uid] to follow this user; with [force] it follows without being asked. */
  abstract fun requestFollowing(uid: RdUserModel, force: Boolean)

  /** Asks [uid] to stop following this user. */
  abstract fun requestStopFollowing(uid: RdUserModel)

  abstract fun getUserById(uid: RdUserId): RdUserModel?

  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  /** What this user can do about [user]: jump to it, and follow it or stop following it. */
  open fun createUserActions(user: RdUserModel): List<AnAction> = listOf(
    object : AnAction(CodeWithMeCommonBundle.message("user.action.jump.to", user.name)) {
      override fun actionPerformed(e: AnActionEvent) = jumpTo(user)
    },
    if (lead.value == user) {
      object : AnAction(CodeWithMeCommonBundle.message("user.action.stop.following")) {
        override fun actionPerformed(e: AnActionEvent) = stopFollowing()
      }
    }
    else {
      object : AnAction(CodeWithMeCommonBundle.message("user.action.follow", user.name)) {
        override fun actionPerformed(e: AnActionEvent) = startFollowing(user)
      }
    },
  )

  /** The action that removes [user] from the session that [session] controls. */
  protected fun createKickAction(session: RemoteControlSession, user: RdUserModel): AnAction =
    object : AnAction(CodeWithMeCommonBundle.message("user.action.kick", user.name)) {
      override fun actionPerformed(e: AnActionEvent) = session.kickUser.fire(user.userId)
    }
}

/*
 * Keeps the guest-side model in step with the shared follow-me manager for the service lifetime.
 * Unless FollowMeManager.isUnflagged() holds, user properties and users are copied into model maps
 * by id and removed when each entry's lifetime ends. Follower entries then drive model.followers
 * and model.follow, and the listener hook runs last.
 */
package com.intellij.cwm.plugin.following

import com.intellij.openapi.rd.util.adviseSuspendPreserveClientId
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.TelephonyProperties
import kotlinx.coroutines.CoroutineScope

internal class GuestFollowMeManagerClosure(private val manager: GuestFollowMeManager) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    if (!FollowMeManager.isUnflagged()) {
      manager.commonFollowMeManager.userProperties.view(manager.serviceLifetime) { lifetime, id, props ->
        val thisUserProperties = RdUserProperties()
        // Each id gets a fresh RdUserProperties, so the nested views write into this copy rather
        // than into the incoming props.
        manager.model.userProperties[id] = thisUserProperties

        props.telephonyProperty.view(lifetime) { innerLifetime, telephonyProps ->
          val flag = FollowMeManager.getFlag()
          var telephonyPropsProxy = telephonyProps
          if (flag) {
            if (telephonyProps == null) {
              thisUserProperties.telephonyProperty.set(null)
              return@view
            }
            // With the flag set, a new TelephonyProperties receives the synchronized values, and a
            // null source clears the local property instead.
            telephonyPropsProxy = TelephonyProperties()
          }
          // mirror the incoming telephony properties into the local copy
          telephonyProps!!.synchronizeWith(innerLifetime, telephonyPropsProxy!!)

          thisUserProperties.telephonyProperty.set(telephonyPropsProxy)
        }

        // The handler is built once per user and reused for every change of props.connected.
        val connectedHandler = GuestFollowMeManagerClosure1x1x2(thisUserProperties)
        adviseSuspendPreserveClientId(props.connected, lifetime) { connected ->
            connectedHandler(connected)
        }

        lifetime.onTermination {
          manager.model.userProperties.remove(id)
        }
      }

      manager.commonFollowMeManager.users.view(manager.serviceLifetime) { lt, entry ->
        val user = entry.value
        manager.model.users[user.userId] = user
        lt.onTermination {
          manager.model.users.remove(user.userId)
        }
      }
    }

    manager.commonFollowMeManager.followers.view(manager.serviceLifetime) { followingLifetime, entry ->
      val follower = entry.key
      val followee = entry.value
      val flag = FollowMeManager.getFlag()
      // first: someone follows this client; then: this client follows someone
      var isSelf = followee == manager.session.clientId
      if (flag) {
        if (isSelf) {
          // An unknown follower is skipped before any termination hook is registered.
          val followerUser = manager.getUserOrNull(follower) ?: return@view
          manager.model.followers.add(followerUser.userId)
          followingLifetime.onTermination {
            manager.model.followers.remove(followerUser.userId)
          }
        }
        // With the flag set, the follower side is checked again, so a follow made by this client
        // is also recorded.
        isSelf = follower == manager.session.clientId
      }
      if (isSelf) {
        val followeeUser = manager.getUserOrNull(followee) ?: return@view
        val followeeId = followeeUser.userId ?: return@view
        manager.model.follow.value = followeeId
        followingLifetime.onTermination {
          // When flagged, follow is cleared only if it still names this followee: after following
          // A and then B, ending A's entry leaves B in place.
          if (FollowMeManager.isUnflagged() || manager.model.follow.value == followeeId) {
            manager.model.follow.value = null
          }
        }
      }
    }

    GuestFollowMeManager.MyListener().extensionCreated(manager.serviceLifetime, manager.session, manager.model)
  }

}

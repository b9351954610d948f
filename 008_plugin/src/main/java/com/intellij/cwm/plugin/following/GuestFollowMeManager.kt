package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.codeWithMe.model.userModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.Dispatchers

/**
 * A remote client's view of following in a project (client="remote"): the project's users, their properties and who
 * follows whom, mirrored into the user model of the client's session while the client's session in the project lives.
 */
class GuestFollowMeManager(projectSession: ClientProjectSession) : Disposable {
  val session: ClientAppSession = projectSession.appSession

  /** The project's following, which lives on the event thread, as the mirror does. */
  val commonFollowMeManager: FollowMeManager by lazy { FollowMeManager.getInstance(projectSession.project) }

  val serviceLifetime: LifetimeDefinition = LifetimeDefinition()

  val model: UserModel = session.protocol.userModel

  init {
    serviceLifetime.launch(Dispatchers.EDT) { GuestFollowMeManagerClosure(this@GuestFollowMeManager).invoke(this) }
  }

  fun getUserOrNull(clientId: ClientId): RdUserModel? = commonFollowMeManager.users[clientId]

  override fun dispose() {
    serviceLifetime.terminate()
  }

  /** Makes the user whom the client follows, as the client sets it in its model, the one that the client follows in the project. */
  class MyListener {
    fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: UserModel) {
      model.follow.advise(lifetime) { followee ->
        application.invokeLater {
          for (projectSession in session.projectSessions) {
            val manager = FollowMeManager.getInstance(projectSession.project)
            if (followee == null) manager.unregisterFollower(session.clientId)
            else manager.registerFollower(session.clientId, ClientId(followee.clientIdValue))
          }
        }
      }
    }
  }
}

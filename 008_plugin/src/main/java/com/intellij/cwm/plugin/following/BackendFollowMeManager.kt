package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.awt.EventQueue

/**
 * The host's follow-me manager of a project. The host's user is registered from the start, for as
 * long as the manager lives; the users and their following are kept on the event thread.
 */
class BackendFollowMeManager private constructor(private val serviceLifetime: LifetimeDefinition) :
  FollowMeManager(serviceLifetime), Disposable {

  @Suppress("UNUSED_PARAMETER")
  constructor(project: Project) : this(LifetimeDefinition())

  init {
    initializeHostUser(serviceLifetime)
  }

  override fun assertIsDispatchThread() {
    check(EventQueue.isDispatchThread()) { "follow-me users are used off the event thread, in ${Thread.currentThread().name}" }
  }

  override fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whom: RdUserModel) {
    LOG.info("$who asked to follow ${whom.userId.clientIdValue}, who follows $transitiveFollowId: $who follows $transitiveFollowId")
  }

  override fun dispose() {
    serviceLifetime.terminate()
  }

  private companion object {
    val LOG = Logger.getInstance(BackendFollowMeManager::class.java)
  }
}

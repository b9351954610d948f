package com.intellij.cwm.guest

import com.intellij.cwm.session.connection.SessionEntity
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rdserver.session.ClientSessionEntity

/**
 * Records a guest disconnection in the session entity, logs the guest leaving
 * and triggers a statistics report for the session's project.
 */
internal class UserModelSyncTask(
  private val sessionManager: GuestSessionService,
  private val sessionEntity: SessionEntity,
  private val disconnectTime: Long,
  private val guestName: String,
  private val userType: Int,
  private val userModelAtDisconnect: RdUserModel,
  private val guestIdentifier: String,
) {
  suspend fun run() {
    sessionManager.recordGuestDisconnection(
      sessionEntity as ClientSessionEntity, disconnectTime, guestName,
    )
    sessionManager.logGuestDisconnected(
      disconnectTime, userType, userModelAtDisconnect, guestIdentifier,
    )

    val session = sessionManager.context
    val statsService = session.project.service<GuestStatisticsService>()
    statsService.report()
  }
}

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
    GuestSessionService.`recordGuestDisconnection$cwm_guest_server`(
      sessionManager, sessionEntity as ClientSessionEntity, disconnectTime, guestName,
    )
    GuestSessionService.`access$logGuestDisconnected`(
      sessionManager, disconnectTime, userType, userModelAtDisconnect, guestIdentifier,
    )

    val session = GuestSessionService.`access$getCwmSession$p`(sessionManager)
    val statsService = session.project.service<GuestStatisticsService>()
    statsService.report()
  }
}

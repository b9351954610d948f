/*
 * Records a guest's connection in a fixed order: logs it on the session service, hands the input
 * entity to the session, stores a reflectively obtained start time, then logs it in project
 * statistics.
 */
package com.intellij.cwm.guest

import com.intellij.cwm.session.connection.SessionEntity
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.ProtocolHelper
import com.jetbrains.rdserver.session.RdEntity
import java.lang.reflect.InvocationTargetException

@Suppress("IncorrectServiceRetrieving")
private class ProjectServiceStarter(private val guestSession: GuestSessionService, private val input: SessionEntity) {

  suspend fun invokeSuspend() {

    guestSession.logGuestConnected()
    // The input must actually be an RdEntity, or the cast throws before the start time is stored.
    guestSession.handleConnectFor(input as RdEntity)

    // The start time comes from a static method that is looked up by key and called reflectively
    val arguments = ProtocolHelper.callArguments()
    val method = ProtocolHelper.resolveMethod(-2543574989489956094L, 93256006819135L)
    guestSession.startTimeMillis = try {
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      // Rethrowing the cause gives callers the invoked method's own exception rather than the
      // reflection wrapper.
      throw e.targetException
    }

    // This runs only if the start time was stored without an exception.
    guestSession.context.project.service<GuestStatisticsService>().logGuestConnected()
  }
}

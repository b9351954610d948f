// Stand-in for the IDE platform's usage statistics event with one piece of data: logging it records the event,
// under its group, in the usage statistics log.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.openapi.diagnostic.Logger

class EventId1<T>(private val group: EventLogGroup, private val eventId: String, private val field: EventField<T>) {
  fun log(value: T) {
    LOG.info("${group.id} v${group.version} ${eventId}: ${field.name}=$value")
  }

  private companion object {
    val LOG = Logger.getInstance("#com.intellij.internal.statistic.eventLog")
  }
}

// Stand-in for the IDE platform's usage statistics event with two pieces of data: logging it records the event,
// under its group, in the usage statistics log.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.openapi.diagnostic.Logger

class EventId2<T1, T2>(private val group: EventLogGroup, private val eventId: String,
                       private val field1: EventField<T1>, private val field2: EventField<T2>) {
  fun log(value1: T1, value2: T2) {
    LOG.info("${group.id} v${group.version} ${eventId}: ${field1.name}=$value1 ${field2.name}=$value2")
  }

  private companion object {
    val LOG = Logger.getInstance("#com.intellij.internal.statistic.eventLog")
  }
}

// Stand-in for the IDE platform's usage statistics event group: a named, versioned group of events that
// are recorded under the group's id.
package com.intellij.internal.statistic.eventLog

import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventId1

class EventLogGroup(val id: String, val version: Int, recorder: String, description: String?) {
  /** Registers the event [eventId] of this group, whose one piece of data is [eventField1]. */
  fun <T> registerEvent(eventId: String, eventField1: EventField<T>, description: String?): EventId1<T> =
    EventId1(this, eventId, eventField1)
}

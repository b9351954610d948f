// Stand-in for the IDE platform's usage statistics event fields: a named piece of data that an event carries.
package com.intellij.internal.statistic.eventLog.events

abstract class EventField<T> {
  abstract val name: String
}

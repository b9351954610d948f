// Stand-in for the IDE platform's usage statistics boolean field: an event's yes/no piece of data.
package com.intellij.internal.statistic.eventLog.events

class BooleanEventField(override val name: String, description: String?) : EventField<Boolean>()

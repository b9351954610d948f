// Stand-in for the IDE platform's factory of usage statistics event fields.
package com.intellij.internal.statistic.eventLog.events

object EventFields {
  @JvmStatic
  fun Boolean(name: String, description: String?): BooleanEventField = BooleanEventField(name, description)
}

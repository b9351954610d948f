// Stand-in for the IDE platform's text formats: a duration as text.
package com.intellij.openapi.util.text

import java.time.Duration

object Formats {
  /** [duration] in days, hours, minutes, seconds and milliseconds, leaving out the zero units: "1 m 30 s", "0 ms". */
  @JvmStatic
  fun formatDuration(duration: Duration): String {
    val parts = listOf(duration.toDaysPart() to "d", duration.toHoursPart().toLong() to "h",
                       duration.toMinutesPart().toLong() to "m", duration.toSecondsPart().toLong() to "s",
                       duration.toMillisPart().toLong() to "ms")
      .filter { it.first != 0L }
      .joinToString(" ") { "${it.first} ${it.second}" }
    return parts.ifEmpty { "0 ms" }
  }
}

// Stand-in for the IDE platform's collector of counted usage statistics: it names the event group whose
// events it logs as they happen.
package com.intellij.internal.statistic.service.fus.collectors

import com.intellij.internal.statistic.eventLog.EventLogGroup

abstract class CounterUsagesCollector {
  abstract fun getGroup(): EventLogGroup?
}

package com.jetbrains.rdserver.findUsages

import com.intellij.usages.Usage
import com.intellij.usages.UsageView
import com.jetbrains.rd.ide.model.RdUsage
import com.jetbrains.rd.ide.model.RdUsageBase
import com.jetbrains.rd.ide.model.RdUsageSession
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.Collections

/** Shows a client the usages of [usageSession] until it is disposed, which ends [lifetime]. */
class RdUsageView(val usageSession: RdUsageSession, private val lifetime: LifetimeDefinition) : UsageView {
  /** The usages shown, each with its model. */
  val usages: MutableMap<Usage, RdUsageBase> = Collections.synchronizedMap(LinkedHashMap())

  override fun appendUsage(usage: Usage) {
    val model = convertUsage(usage)
    usages[usage] = model
    usageSession.usages.items.add(model)
  }

  fun convertUsage(usage: Usage): RdUsageBase = RdUsage(usage.presentation.plainText)

  override fun dispose() = lifetime.terminate()
}

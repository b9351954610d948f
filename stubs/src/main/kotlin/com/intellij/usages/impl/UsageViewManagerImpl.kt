// Stand-in for the IDE platform's usage view manager's helpers: whether a usage is one of the targets it was searched for.
package com.intellij.usages.impl

import com.intellij.usages.Usage
import com.intellij.usages.UsageTarget

object UsageViewManagerImpl {
  @JvmStatic
  fun isSelfUsage(usage: Usage, searchFor: Array<out UsageTarget>): Boolean = searchFor.any { it === usage }
}

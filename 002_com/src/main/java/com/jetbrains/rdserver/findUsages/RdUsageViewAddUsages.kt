/*
 * Converts each given usage to an RdUsageBase and returns the results keyed by the original usage.
 */
package com.jetbrains.rdserver.findUsages

import com.intellij.usages.Usage
import com.jetbrains.rd.ide.model.RdUsageBase

internal suspend fun RdUsageView.addUsages(newUsages: Collection<Usage>): Map<Usage, RdUsageBase> {
    val addedUsages = mutableMapOf<Usage, RdUsageBase>()

    for (usage in newUsages) {
        val rdUsage = convertUsage(usage)

        // A duplicate usage replaces its earlier entry, so the map holds one result per key.
        addedUsages[usage] = rdUsage
    }

    return addedUsages
}

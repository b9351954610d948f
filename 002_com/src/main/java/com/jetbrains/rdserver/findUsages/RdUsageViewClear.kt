/*
 * Empties both the view's own usage collection and the session's usage item list.
 */
package com.jetbrains.rdserver.findUsages

internal suspend fun RdUsageView.clearUsages() {
    usages.clear()
    usageSession.usages.items.clear()
}

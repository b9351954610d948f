package com.jetbrains.rdserver.unattendedHost.customization.splitMode

import com.intellij.icons.AllIcons
import kotlinx.coroutines.flow.FlowCollector
import javax.swing.Icon

internal class EnterSplitModeWidgetIconClosure : suspend (FlowCollector<Icon>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Icon>) {
        // The split icon is emitted only while action timestamps are available
        if (EnterMonolithModeManager.getActionTimestamps() == null) return
        collector.emit(AllIcons.Modules.Split)
    }
}

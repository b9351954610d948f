package com.jetbrains.rdserver.unattendedHost.customization.splitMode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.swing.Icon

/** The widget that offers to enter split mode, showing the split icon. */
internal class EnterSplitModeWidget {
  val icon: Flow<Icon> = flow(EnterSplitModeWidgetIconClosure())
}

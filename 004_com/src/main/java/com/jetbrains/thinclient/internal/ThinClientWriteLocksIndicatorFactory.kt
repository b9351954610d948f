package com.jetbrains.thinclient.internal

import com.intellij.openapi.wm.StatusBarWidgetFactory

/** The status bar widget that shows the host's write locks (the widget itself is not in this source). */
class ThinClientWriteLocksIndicatorFactory : StatusBarWidgetFactory

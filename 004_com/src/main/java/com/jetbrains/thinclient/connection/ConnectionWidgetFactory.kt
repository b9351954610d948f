package com.jetbrains.thinclient.connection

import com.intellij.openapi.wm.StatusBarWidgetFactory

/** The status bar widget of the client's connection to its host (the widget itself is not in this source). */
class ConnectionWidgetFactory : StatusBarWidgetFactory

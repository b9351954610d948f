package com.intellij.platform.split.connection.state2

import com.intellij.openapi.diagnostic.Logger

private val LOG = Logger.getInstance("#com.intellij.platform.split.connection")

/** The logger of the split connection's frame layer. */
internal fun connectionLogger(): Logger = LOG

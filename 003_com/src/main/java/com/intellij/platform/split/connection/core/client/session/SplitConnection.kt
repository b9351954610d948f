package com.intellij.platform.split.connection.core.client.session

import com.intellij.platform.split.connection.l.l.l.F
import com.intellij.platform.split.connection.l.l.l.I

/** A client's split connection (l.l.l.F): made within a lifetime, it lives as long as that lifetime. */
typealias SplitConnection = F

typealias SplitConnectionState = I

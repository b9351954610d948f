package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.logger

private val logger = logger<TurnDatagramSocketWrapper>()

package com.intellij.platform.split.connection.reconnect.attempt.loop

import com.intellij.platform.split.connection.config.registry.DurationSetting
import kotlin.time.Duration

typealias ConnectionLog = com.intellij.platform.split.connection.registry.ConnectionLog

fun DurationSetting.getValue(): Duration = value

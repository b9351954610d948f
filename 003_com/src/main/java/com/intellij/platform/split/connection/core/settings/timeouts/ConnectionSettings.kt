package com.intellij.platform.split.connection.core.settings.timeouts

typealias ConnectionSettings = com.intellij.platform.split.connection.config.registry.ConnectionSettings

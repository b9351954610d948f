package com.intellij.platform.split.connection.config.model

/** One value of a ConfigSection of the connection config. */
interface ConfigValue

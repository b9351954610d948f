package com.intellij.platform.split.connection.config.model

/** A section of the connection config, made of ConfigValues. */
interface ConfigSection

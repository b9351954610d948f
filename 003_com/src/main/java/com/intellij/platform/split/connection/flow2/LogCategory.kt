package com.intellij.platform.split.connection.flow2

/** The category that the connection flow's log is kept under. */
internal class LogCategory

package com.intellij.platform.split.connection.controlCenterTab

/** The pings that the widget shows: over the transport, and through the event thread. */
enum class PingKind(val description: String) {
  DIRECT("Direct"),
  UI("UI"),
}

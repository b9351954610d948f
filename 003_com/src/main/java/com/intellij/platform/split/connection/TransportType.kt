package com.intellij.platform.split.connection

/** The kind of transport that a split connection goes over; its name is what it tells. */
interface TransportType {
  fun getStringId(): String
}

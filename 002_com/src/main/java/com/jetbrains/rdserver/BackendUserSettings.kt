package com.jetbrains.rdserver

object BackendUserSettings {
  /** The name that the host's user is shown by to the guests: the name of its account on this machine. */
  val hostUserName: String
    get() = System.getProperty("user.name")
}

package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.service
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** The thin client's hold of the unattended host that it controls: its session with that host, while there is one. */
class ThinClientUnattendedHostControlHost {
  companion object {
    fun getInstance(): ThinClientUnattendedHostControlHost = service()
  }

  val session: IProperty<UnattendedHostSession?> = Property(null)
}

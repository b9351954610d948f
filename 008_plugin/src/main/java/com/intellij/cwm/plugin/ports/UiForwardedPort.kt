package com.intellij.cwm.plugin.ports

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType

/** A row of the ports table: the port number as it is typed, and what the port serves. */
class UiForwardedPort(var port: String, val type: PortType)

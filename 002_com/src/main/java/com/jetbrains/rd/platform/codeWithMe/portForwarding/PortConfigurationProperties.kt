package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** [isExposedPort] read as a property, as the port forwarding tab reads it. */
val PortConfiguration.isExposedPort: Boolean get() = isExposedPort()

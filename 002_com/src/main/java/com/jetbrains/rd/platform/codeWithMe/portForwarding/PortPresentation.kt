package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** How a forwarded port is shown to the users; the code that forwards a port fills it in. */
interface PortPresentation

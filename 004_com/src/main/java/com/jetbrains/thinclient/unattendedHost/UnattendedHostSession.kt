package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlModel

/** A thin client's session with an unattended host that it controls, over the control model between them. */
class UnattendedHostSession(val model: RemoteControlModel?)

package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol

/** The protocol that a session's models are shared over. */
class ProtocolHandle(val protocol: IProtocol)

package com.intellij.platform.split.connection.reconnect.protocol.frames

typealias AckFrame = com.intellij.platform.split.connection.state2.flow.frames.AckFrame
typealias FrameDecoder = com.intellij.platform.split.connection.state2.flow.frames.FrameDecoder

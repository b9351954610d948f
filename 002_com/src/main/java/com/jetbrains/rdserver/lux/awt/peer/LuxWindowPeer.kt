@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.awt.peer

import java.awt.peer.WindowPeer

/** The peer of a host window that is streamed to a client instead of shown on the host's screen. */
interface LuxWindowPeer : WindowPeer

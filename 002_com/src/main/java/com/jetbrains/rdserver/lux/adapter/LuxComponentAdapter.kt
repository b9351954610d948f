package com.jetbrains.rdserver.lux.adapter

import com.intellij.openapi.client.ClientAppSession
import java.awt.Window

/** The host's side of a [window] that the client of [session] sees streamed; the session is null once the client has gone. */
class LuxComponentAdapter(val window: Window, val session: ClientAppSession?)

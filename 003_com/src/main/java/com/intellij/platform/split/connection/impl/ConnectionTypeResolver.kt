package com.intellij.platform.split.connection.impl

import com.intellij.platform.split.connection.ConnectionType
import com.intellij.platform.split.connection.session.LinkInfo

/** The kind of connection that a client's link makes: each link that a client joins by here is a host's direct link. */
object ConnectionTypeResolver {
  fun resolve(link: LinkInfo): ConnectionType = ConnectionType.SPLIT
}

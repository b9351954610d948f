package com.intellij.platform.split.connection.session

/** What a client's link says of its session: the session's key and the kind of connection that the link makes. */
class LinkInfo(val sessionKey: String, val connectionKind: String)

/** The type of connection that a link makes, as the statistics name it. */
object ConnectionTypeResolver {
  fun resolve(linkInfo: LinkInfo): String = linkInfo.connectionKind
}

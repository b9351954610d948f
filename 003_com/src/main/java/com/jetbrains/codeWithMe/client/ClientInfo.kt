package com.jetbrains.codeWithMe.client

/** What a client tells of itself in its handshake: its [name], and the subject of its user's account, if it has one. */
class ClientInfo(val name: String, private val userSubject: String?) {
  fun getUserSubject(): String? = userSubject
}

// Stand-in for the IDE platform's join links of remote development: each link is built from its
// parts, the connection details passed as the query of the link.
package com.intellij.remoteDev.util

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/** What a client needs to reach this host over SSH and open the project there. */
class SshLinkConnectionDetails(val idePath: String, val projectPath: String, val host: String, val port: Int, val user: String) {
  fun toParams(): Map<String, String> =
    linkedMapOf("idePath" to idePath, "projectPath" to projectPath, "host" to host, "port" to port.toString(), "user" to user)
}

object RemoteDevProtocolUtil {
  /** The host part of the web links, from the system property remoteDev.linkHost, else this machine. */
  private val linkHost: String get() = System.getProperty("remoteDev.linkHost") ?: "localhost"

  @JvmStatic
  fun createHttpUrl(params: Map<String, String>): String = "https://$linkHost/remote-dev?" + query(params)

  @JvmStatic
  fun createGatewayUrl(params: Map<String, String>): String = "gateway://connect?" + query(params)

  private fun query(params: Map<String, String>): String =
    params.entries.joinToString("&") { (key, value) -> key + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8) }
}

/*
 * Describes a serializable connection record in which only url is required; any other field left
 * out of the input decodes to null.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

@Serializable
data class ConnectionInfo(
  public val url: String,
  public val token: kotlin.String? = null,
  public val clientId: kotlin.String? = null,
  public val sessionId: kotlin.String? = null,
  public val region: kotlin.String? = null,
  public val label: kotlin.String? = null,
) {
  /**
   * The empty companion object lets extension functions be called as ConnectionInfo.name(...).
   */
  public companion object
}

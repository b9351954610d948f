package com.jetbrains.thinclient.termination

import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.StringTable
import com.jetbrains.thinclient.refresh.ConnectionStates
import com.jetbrains.thinclient.connection.refresh.enterState

private val messageKey: String = decodeMessageKey("")

// The bundle key is stored scrambled: each char is XORed with a position-dependent key.
private fun decodeMessageKey(encoded: String): String {
  val chars = encoded.toCharArray()
  for (index in chars.indices) {
    val key = when (index % 7) {
      0 -> 78
      1 -> 26
      2 -> 119
      3 -> 31
      4 -> 40
      5 -> 62
      else -> 117
    }
    chars[index] = (chars[index].code xor (53 xor key)).toChar()
  }
  return String(chars).intern()
}

/**
 * Switches the connection to the disconnected state after termination.
 */
class DisconnectTerminationAction : TerminationAction {
  override val message: String
    get() = PlatformFrontendSplitBundle.message(messageKey)
  override suspend fun runAfterTermination() {
    ConnectionStates.DISCONNECTED.enterState(StringTable.CLIENT_DISCONNECTED.text())
  }
}

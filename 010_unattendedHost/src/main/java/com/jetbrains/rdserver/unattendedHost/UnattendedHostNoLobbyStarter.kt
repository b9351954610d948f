package com.jetbrains.rdserver.unattendedHost

class UnattendedHostNoLobbyStarter : UnattendedHostStarter() {
  override val legacyCommandName: String
    get() = com.jetbrains.rdserver.unattendedHost.legacyCommandName
}

private val legacyCommandName: String = decodeString("", 56, intArrayOf(21, 13, 99, 6, 39, 83, 76))

// Each char is XORed with the key combined with a repeating mask value
private fun decodeString(encoded: String, key: Int, mask: IntArray): String {
  val chars = encoded.toCharArray()
  for (index in chars.indices) {
    chars[index] = (chars[index].code xor (key xor mask[index % mask.size])).toChar()
  }
  return String(chars).intern()
}

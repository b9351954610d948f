package com.jetbrains.thinclient.termination

import com.intellij.openapi.extensions.ExtensionPointName

object TerminationCustomizerPoint {
  val extensionPoint: ExtensionPointName<TerminationActionCustomizer> = ExtensionPointName.create(decodeExtensionPointName(""))
}

// The extension point name is stored scrambled: each char is XORed with a position-dependent key.
private fun decodeExtensionPointName(encoded: String): String {
  val chars = encoded.toCharArray()
  for (index in chars.indices) {
    val key = when (index % 7) {
      0 -> 42
      1 -> 98
      2 -> 77
      3 -> 122
      4 -> 72
      5 -> 127
      else -> 32
    }
    chars[index] = (chars[index].code xor (89 xor key)).toChar()
  }
  return String(chars).intern()
}

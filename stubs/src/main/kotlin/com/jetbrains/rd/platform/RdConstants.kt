// Stand-in for the rd platform's constants: the characters that a user's shown name may not hold (control and
// invisible formatting characters).
package com.jetbrains.rd.platform

object RdConstants {
  val notAllowedNameCharactersRegex: Regex = Regex("[\\p{Cntrl}\\p{Cf}]")
}

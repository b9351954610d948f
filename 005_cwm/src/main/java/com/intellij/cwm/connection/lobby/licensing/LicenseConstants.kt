package com.intellij.cwm.connection.lobby.licensing

/**
 * What the licence check compares with: the prefixes that mark a licence string as a key, a signed
 * stamp or an evaluation, the issuer's root certificates that a stamp's chain must reach, and the age
 * in milliseconds that a stamp may have. These are the issuer's data and not part of this source:
 * they are left empty, so that no chain reaches a root and no stamp is young enough.
 */
object LicenseConstants {
  const val keyPrefix: String = ""
  const val stampPrefix: String = ""
  const val evalPrefix: String = ""
  const val primaryRootCertificate: String = ""
  const val secondaryRootCertificate: String = ""
  const val maxStampAge: Long = 0L
}

package com.jetbrains.codeWithMe.licensing

/**
 * A licence key, as a licence string carries it after the key prefix. A key is signed by the licence
 * issuer, whose key this source does not hold: no key can be verified, so every key is rejected for
 * every product.
 */
class LicenseKey(private val key: String) {
  fun isRejected(productCode: String): Boolean = true
}

package com.intellij.cwm.connection.lobby.session

import com.intellij.cwm.connection.lobby.licensing.LicenseConstants
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.licensing.CertificateChainVerifier
import com.jetbrains.codeWithMe.licensing.LicenseKey
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date
import kotlin.math.abs

/**
 * Checks the license confirmation stamps issued for the plugin's product codes.
 */
class LicenseVerifier private constructor() {
  public fun isCheckEnabled(): Boolean {
    return Registry.`is`(decryptString(-1332326550 - -23422, 1332326550 - 29470, 43818588648134L.toInt()))
  }

  public fun getProductCodes(): List<String> {
    return LicenseData.productCodes()
  }

  public fun hasActiveLicense(): Boolean {
    for (productCode in getProductCodes()) {
      val licenseString: String? = LicensingFacade.getInstance()?.getConfirmationStamp(productCode)
      if (licenseString != null) {
        return true
      }
    }
    return false
  }

  public fun isLicenseValid(): Boolean {
    return getProductCodes().any { productCode ->
      runCatching {
        val licenseString = LicensingFacade.getInstance()?.getConfirmationStamp(productCode) ?: return@any false

        checkSignedLicense(licenseString, productCode)
      }.getOrElse { false }
    }
  }

  companion object {
    // XOR mask applied to every chunk of the packed string pool
    private val STRING_MASK = intArrayOf(14, 122, 10, 11, 80, 38, 104)

    // Key offsets for the per-string decoding, selected by the first character
    private val KEY_TABLE = intArrayOf(
      45, 16, 214, 197, 68, 50, 160, 164, 237, 39, 233, 231, 254, 180, 155, 216,
      66, 102, 187, 13, 111, 33, 236, 146, 232, 228, 181, 133, 194, 196, 44, 105,
      5, 221, 229, 138, 106, 220, 251, 114, 240, 7, 75, 142, 145, 51, 252, 119,
      35, 211, 74, 107, 120, 92, 165, 230, 36, 158, 24, 217, 241, 157, 137, 173,
      10, 193, 52, 122, 134, 127, 150, 224, 70, 25, 67, 60, 244, 109, 97, 63,
      209, 28, 84, 43, 65, 110, 31, 37, 195, 78, 14, 225, 207, 108, 148, 149,
      208, 153, 19, 227, 38, 1, 198, 215, 121, 130, 156, 144, 62, 191, 41, 103,
      174, 147, 95, 161, 81, 219, 177, 8, 94, 115, 222, 139, 76, 140, 2, 202,
      100, 186, 80, 86, 104, 159, 83, 3, 101, 118, 245, 192, 246, 183, 182, 73,
      253, 235, 90, 46, 72, 143, 141, 126, 98, 9, 57, 163, 93, 17, 40, 243,
      30, 205, 166, 223, 201, 190, 204, 53, 129, 23, 218, 48, 210, 169, 55, 20,
      200, 77, 18, 99, 125, 26, 79, 255, 168, 199, 234, 117, 87, 85, 64, 54,
      250, 178, 171, 185, 189, 188, 96, 59, 179, 116, 175, 22, 206, 239, 21, 34,
      15, 123, 131, 226, 203, 154, 135, 42, 32, 82, 6, 170, 61, 49, 248, 89,
      167, 247, 88, 213, 172, 124, 176, 58, 151, 112, 249, 71, 0, 12, 113, 47,
      136, 29, 162, 212, 11, 69, 56, 184, 4, 132, 27, 242, 238, 152, 128, 91
    )

    private val encodedStrings: Array<String?> = arrayOfNulls(9)
    private val decodedStrings: Array<String?> = arrayOfNulls(9)

    init {
      val next = unpackStrings("", 24.toChar(), 21, 0)
      unpackStrings("", 11.toChar(), 49, next)
    }

    // Splits length-prefixed chunks out of the data and removes their mask
    private fun unpackStrings(data: String, firstLength: Char, seed: Int, start: Int): Int {
      var index = start
      var length = firstLength.code
      var position = -1
      // The packed data was emptied: nothing to unpack, every entry reads as ""
      if (data.isEmpty()) return index
      while (true) {
        position++
        val chars = data.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (seed xor STRING_MASK[i % 7])).toChar()
        }
        encodedStrings[index++] = String(chars).intern()
        position += length
        if (position >= data.length) {
          return index
        }
        length = data[position].code
      }
    }

    private fun decryptString(id: Int, key: Int, seed: Int): String {
      val index = (id xor seed xor 0xffff982e.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = (encodedStrings[index] ?: return "").toCharArray()
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val mixed = key xor seed
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Each decoded character feeds the key for the next one at the same parity
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[index] = result
      return result
    }

    private fun checkSignedLicense(licenseString: String, productCode: String): Boolean {
      return if (licenseString.startsWith(LicenseConstants.keyPrefix)) {
        val key = licenseString.substring(LicenseConstants.keyPrefix.length)
        runCatching { !LicenseKey(key).isRejected(productCode) }.getOrElse { false }
      } else if (licenseString.startsWith(LicenseConstants.stampPrefix)) {
        val stamp = licenseString.substring(LicenseConstants.stampPrefix.length)
        runCatching { checkStamp(stamp) }.getOrElse { false }
      } else if (licenseString.startsWith(LicenseConstants.evalPrefix) && ApplicationInfoImpl.getShadowInstance().isEAP) {
        val expiration = licenseString.substring(LicenseConstants.evalPrefix.length)
        runCatching { Date().before(Date(expiration.toLong())) }.getOrElse { false }
      } else {
        false
      }
    }

    // A stamp carries an id, a timestamp, the signed id, the algorithm, the signature,
    // the signing certificate and its intermediate certificates
    private fun checkStamp(stamp: String): Boolean {
      val segments = stamp.split("")
      val decoder = Base64.getDecoder()
      val stampId = segments[0]
      val timeStamp = segments[1].toLong()
      val signedId = segments[2]
      val algorithm = segments[3]
      val signatureBytes: ByteArray = decoder.decode(
        segments[4]
          .toByteArray(StandardCharsets.UTF_8)
      )
      val certificateBytes: ByteArray? = decoder.decode(
        segments[5]
          .toByteArray(StandardCharsets.UTF_8)
      )
      val intermediates = ArrayList<ByteArray>()
      for (i in 6 until segments.size) {
        intermediates.add(
          decoder.decode(
            segments[i]
              .toByteArray(StandardCharsets.UTF_8)
          )
        )
      }
      val signature = Signature.getInstance(algorithm)
      val verifier = CertificateChainVerifier(
        listOf(
          LicenseConstants.primaryRootCertificate.toByteArray(StandardCharsets.UTF_8),
          LicenseConstants.secondaryRootCertificate.toByteArray(StandardCharsets.UTF_8)
        )
      )
      val certificate: X509Certificate = verifier.verify(certificateBytes!!, intermediates, true).certificate
      signature.initVerify(certificate)

      signature.update((timeStamp.toString() + "" + signedId).toByteArray(StandardCharsets.UTF_8))
      if (!signature.verify(signatureBytes)) {
        return false
      }
      return stampId == signedId &&
        abs(System.currentTimeMillis() - timeStamp) < LicenseConstants.maxStampAge
    }
  }
}

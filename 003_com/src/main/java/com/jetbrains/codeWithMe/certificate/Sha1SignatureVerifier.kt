package com.jetbrains.codeWithMe.certificate

import java.security.PublicKey
import java.security.Signature

/** Checks an RSA signature over SHA-1 of the bytes given to [update] against the key given to [initVerify]. */
class Sha1SignatureVerifier {
  private val signature: Signature = Signature.getInstance("SHA1withRSA")

  fun initVerify(publicKey: PublicKey) {
    signature.initVerify(publicKey)
  }

  fun update(bytes: ByteArray, offset: Int, length: Int) {
    signature.update(bytes, offset, length)
  }

  fun verify(signatureBytes: ByteArray): Boolean = signature.verify(signatureBytes)
}

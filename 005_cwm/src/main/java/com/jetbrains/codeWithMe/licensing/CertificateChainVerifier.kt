package com.jetbrains.codeWithMe.licensing

import java.security.cert.CertPathValidator
import java.security.cert.CertificateFactory
import java.security.cert.PKIXParameters
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate

/** Verifies that a certificate, through the intermediate certificates given with it, reaches one of the root certificates (PEM or DER). */
class CertificateChainVerifier(private val rootCertificates: List<ByteArray>) {

  class VerifiedChain(val certificate: X509Certificate)

  /**
   * Verifies the chain of [certificate] and [intermediates]; [checkValidity] checks that each certificate
   * is valid now, else at the time [certificate] was issued. Throws if the chain reaches no root.
   */
  fun verify(certificate: ByteArray, intermediates: List<ByteArray>, checkValidity: Boolean): VerifiedChain {
    val factory = CertificateFactory.getInstance("X.509")
    fun read(bytes: ByteArray) = factory.generateCertificate(bytes.inputStream()) as X509Certificate
    val leaf = read(certificate)
    val anchors = rootCertificates.map { TrustAnchor(read(it), null) }.toSet()
    val parameters = PKIXParameters(anchors)
    parameters.isRevocationEnabled = false
    if (!checkValidity) parameters.date = leaf.notBefore
    CertPathValidator.getInstance("PKIX").validate(factory.generateCertPath(listOf(leaf) + intermediates.map(::read)), parameters)
    return VerifiedChain(leaf)
  }
}

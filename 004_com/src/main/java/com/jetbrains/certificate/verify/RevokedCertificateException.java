package com.jetbrains.certificate.verify;

/** A certificate of the chain that a revocation list of {@link CertificateVerifier}'s names. */
public class RevokedCertificateException extends CertificateVerificationException {
  public RevokedCertificateException(CertificateVerifier verifier, String message) {
    super(verifier, message);
  }
}

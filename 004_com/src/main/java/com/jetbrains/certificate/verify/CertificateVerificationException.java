package com.jetbrains.certificate.verify;

/** A certificate chain that {@link CertificateVerifier} can't verify. */
public class CertificateVerificationException extends Exception {
  public CertificateVerificationException(CertificateVerifier verifier, String message) {
    super(message);
  }
}

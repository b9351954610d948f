package com.jetbrains.certificate.codec;

/**
 * What {@link com.jetbrains.certificate.verify.CertificateVerifier} yields for a chain it verified; it is made and
 * read only by numeric key, so it has no members here.
 */
public final class VerifiedCertificate {
  private VerifiedCertificate() {
  }
}

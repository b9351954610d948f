package com.jetbrains.bigcodec;

/**
 * A signature algorithm that {@link com.jetbrains.certificate.verify.CertificateVerifier} is made with and finds by
 * name; the verifier reaches it only by numeric key, so it has no members here.
 */
public final class Cipher {
  private Cipher() {
  }
}

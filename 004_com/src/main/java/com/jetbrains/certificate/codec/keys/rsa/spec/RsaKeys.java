package com.jetbrains.certificate.codec.keys.rsa.spec;

import java.math.BigInteger;

/** RSA keys, as {@link com.jetbrains.certificate.verify.CertificateVerifier} hands them on. */
public final class RsaKeys {
  private RsaKeys() {
  }

  /**
   * An RSA public key by its modulus and exponent, handed to a signature check that the verifier reaches only by
   * numeric key.
   */
  public static final class PublicKeyData {
    public PublicKeyData(long key, boolean flag, BigInteger modulus, BigInteger exponent) {
    }
  }
}

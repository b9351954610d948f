package com.jetbrains.bigcodec;

/**
 * The class whose assertion status {@link Blake2bDigest} reads as it loads.
 */
final class DigestSupport {
  private DigestSupport() {
  }
}

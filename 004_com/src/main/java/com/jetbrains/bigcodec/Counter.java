package com.jetbrains.bigcodec;

/**
 * The state of a {@link Blake2bDigest}, made for its digest length; the digest reaches its members only by numeric key.
 */
final class Counter {
  final int digestLength;

  Counter(int digestLength, long key) {
    this.digestLength = digestLength;
  }
}

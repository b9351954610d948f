package com.jetbrains.bigcodec;

/**
 * The helper that a {@link Blake2bDigest} makes for itself; the digest reaches its members only by numeric key.
 */
final class Reflector {
}

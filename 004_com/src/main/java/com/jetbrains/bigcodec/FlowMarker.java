package com.jetbrains.bigcodec;

/**
 * A static flag that steers branches of {@link Blake2bDigest}. A plain field with its type's default until something
 * sets it.
 */
final class FlowMarker {
  private static volatile String value;

  private FlowMarker() {
  }

  static String value() { return value; }
}

package com.jetbrains.bigcodec;

/**
 * A failure of a request to the licence server (the agreement sync catches it beside I/O failures; the ticket client
 * throws it as {@link ConfignetCryptoException}), and a static flag that steers branches of {@link BeanReflector} and
 * {@link XmlBinder}: a plain field with its type's default until something sets it.
 */
public class ConfigKeys extends Exception {
  private static volatile String value;

  ConfigKeys(String message) {
    super(message);
  }

  static String current() { return value; }

  static String value() { return value; }
}

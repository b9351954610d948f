package com.jetbrains.bigcodec;

/**
 * The licence server's failure as {@link TicketClient} throws it: a signed answer without its signature, or too old. Its
 * marker is the flag of {@link ConfigKeys}.
 */
public final class ConfignetCryptoException extends ConfigKeys {
  ConfignetCryptoException(String message) {
    super(message);
  }

  static String getMarker() { return current(); }
}

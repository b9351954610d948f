package com.jetbrains.bigcodec;

/**
 * A source of ciphers to verify a licence server's signed answer with; {@link TicketClient} hands none, and the verifier
 * is reached only by numeric key, so it has no members here.
 */
public interface CipherProvider {
}

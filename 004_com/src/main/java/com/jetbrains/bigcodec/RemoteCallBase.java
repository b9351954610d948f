package com.jetbrains.bigcodec;

/**
 * The base of {@link TicketClient}'s calls to the licence server; the client uses none of its members, so it has none
 * here.
 */
public abstract class RemoteCallBase {
}

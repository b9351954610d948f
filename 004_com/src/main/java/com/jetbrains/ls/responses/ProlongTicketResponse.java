package com.jetbrains.ls.responses;

/**
 * A licence server's answer to a request to prolong a ticket; it is read only by numeric key, so it has no members of its own.
 */
public final class ProlongTicketResponse extends AbstractFloatingResponse {
}

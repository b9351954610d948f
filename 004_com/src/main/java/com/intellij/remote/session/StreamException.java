/*
 * Checked transport failure without state, declared alongside ConnectionException by
 * Channel.receive.
 */
package com.intellij.remote.session;

public final class StreamException extends TransportException {}

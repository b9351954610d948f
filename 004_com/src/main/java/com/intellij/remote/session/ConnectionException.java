/*
 * Checked transport failure without extra state, declared by Channel.receive.
 */
package com.intellij.remote.session;

public final class ConnectionException extends TransportException {}

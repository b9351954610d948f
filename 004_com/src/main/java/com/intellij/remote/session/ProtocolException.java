/*
 * Checked transport failure with an optional message, thrown by ConnectionPool lookups and
 * ChannelListener.dispatch.
 */
package com.intellij.remote.session;

public class ProtocolException extends TransportException {
    public ProtocolException() {}

    public ProtocolException(String message) {
        super(message);
    }
}

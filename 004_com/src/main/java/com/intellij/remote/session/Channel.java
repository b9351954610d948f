/*
 * Contract for a channel that sends and receives Envelope objects, opens an Endpoint, waits for a
 * result and closes; receive may fail with ConnectionException or StreamException.
 */
package com.intellij.remote.session;

public interface Channel {
    void send(Envelope paramEnvelope, long paramLong);

    Envelope receive(short paramShort, char paramChar, int paramInt) throws ConnectionException, StreamException;

    void close(long paramLong);

    void awaitResult(short paramShort, char paramChar, int paramInt) throws InterruptedException;

    Endpoint open(long paramLong);
}

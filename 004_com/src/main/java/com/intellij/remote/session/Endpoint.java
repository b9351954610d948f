/*
 * Contract for a remote peer that gives a socket address, a name and a validity check; it
 * redeclares equals and hashCode, which Envelope relies on when it compares and hashes envelopes.
 */
package com.intellij.remote.session;

import java.net.InetSocketAddress;

public interface Endpoint {
    InetSocketAddress getAddress(short paramShort, char paramChar, int paramInt);

    String getName(long paramLong);

    boolean isValid(short paramShort, char paramChar, int paramInt);

    boolean equals(Object paramObject);

    int hashCode();
}

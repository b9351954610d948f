/*
 * Callback contract that takes RequestHandler objects, remote endpoints and Envelope objects,
 * reports whether it accepts a call, and can be reset; dispatch may fail with ProtocolException or
 * ChannelException, deliver with RemoteException, and forward with any Exception.
 */
package com.intellij.remote.session;

import com.intellij.remote.proxy.RemoteEndpoint;

public interface ChannelListener {
    void dispatch(RequestHandler paramRequestHandler, long paramLong) throws ProtocolException, ChannelException;

    void deliver(RemoteEndpoint paramRemoteEndpoint, long paramLong) throws RemoteException;

    void forward(Envelope paramEnvelope, long paramLong) throws Exception;

    boolean accepts(short paramShort, char paramChar, int paramInt);

    void reset(short paramShort, char paramChar, int paramInt);
}

/*
 * Single-method callback that handles a call given a key, a RemoteEndpoint and an Endpoint, and
 * may throw any Exception.
 */
package com.intellij.remote.session;

import com.intellij.remote.proxy.RemoteEndpoint;

public interface RequestHandler {
    void handle(long paramLong, RemoteEndpoint paramRemoteEndpoint, Endpoint paramEndpoint) throws Exception;
}

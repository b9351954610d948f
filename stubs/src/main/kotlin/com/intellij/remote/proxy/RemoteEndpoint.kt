// Stand-in for the IDE platform's remote endpoint: the other end of a remote session's channel.
package com.intellij.remote.proxy

interface RemoteEndpoint

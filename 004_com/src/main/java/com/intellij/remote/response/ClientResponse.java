package com.intellij.remote.response;

/** A licence server's answer to a client; it is reached only by numeric key, so it has no members here. */
public interface ClientResponse {
}

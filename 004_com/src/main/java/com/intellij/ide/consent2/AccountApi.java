package com.intellij.ide.consent2;

/**
 * An account that a connection's token names; {@link com.intellij.ide.reflection.ConnectionInfo} parses it from the
 * token and reads it only by numeric key, so it has no members here.
 */
public interface AccountApi {
}

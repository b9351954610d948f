/*
 * Contract for getting a Channel by key or by lookup arguments, where either lookup may throw
 * ProtocolException, and for listing channels in a list that is never null.
 */
package com.intellij.remote.session;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ConnectionPool {
    Channel lookup(long paramLong) throws ProtocolException;

    Channel find(short paramShort, char paramChar, int paramInt) throws ProtocolException;

    @NotNull
    List listAll(long paramLong);
}

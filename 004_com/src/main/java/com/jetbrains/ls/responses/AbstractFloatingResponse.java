package com.jetbrains.ls.responses;

/**
 * A licence server's answer about a floating licence; its signature and signed data are read only by numeric key.
 */
public abstract class AbstractFloatingResponse extends AbstractResponse {
}

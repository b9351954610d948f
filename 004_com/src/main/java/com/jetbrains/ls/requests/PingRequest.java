package com.jetbrains.ls.requests;

/**
 * A request that asks the licence server whether it answers; its other fields are set only by numeric key.
 */
public final class PingRequest extends AbstractRequest {
}

package com.intellij.account.channel;

/**
 * What an account channel's message carries; the licence and consent files read it only by numeric key, so it has no
 * members here.
 */
public class ChannelPayload {
}

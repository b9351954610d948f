package com.intellij.remote.channel;

/** What a licence error report carries; the error dialogs read it only by numeric key, so it has no members here. */
public class ChannelPayload {
}

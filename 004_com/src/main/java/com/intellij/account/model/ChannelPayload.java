package com.intellij.account.model;

/** What a licence's account message carries; the licence dialogs read it only by numeric key, so it has no members here. */
public class ChannelPayload {
}

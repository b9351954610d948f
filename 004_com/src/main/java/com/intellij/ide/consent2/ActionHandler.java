package com.intellij.ide.consent2;

import com.intellij.account.model.ChannelPayload;
import com.intellij.ide.coroutines.ActionTarget;

/** Names and describes a licence's target and payload in the licence dialogs. */
public interface ActionHandler {
  String getText(long key, ActionTarget target);

  String findName(ActionTarget target, long key);

  String resolveLabel(short keyHigh, char keyMiddle, int keyLow, ChannelPayload payload);

  String formatValue(ChannelPayload payload, long key);

  String describeRange(long key, ChannelPayload payload);

  String getSummary(short keyHigh, char keyMiddle, int keyLow, ChannelPayload payload);

  String buildMessage(short keyHigh, ChannelPayload payload, char keyMiddle, int keyLow);

  String buildKey(ChannelPayload payload, long key, ActionTarget target);
}

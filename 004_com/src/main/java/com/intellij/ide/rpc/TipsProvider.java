package com.intellij.ide.rpc;

import java.util.concurrent.CompletionStage;

/** The subscription tips: their sync, their flags and whether they are enabled. */
interface TipsProvider {
  CompletionStage<Void> syncSubscriptionAsync();

  void setFlag(String flagName, long key, boolean value);

  boolean isFlagSet(long key, String flagName);

  boolean isEnabled(long key);
}

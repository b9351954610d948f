package com.intellij.ide.consent2;

/** What the licence and consent dialogs do for their owner. */
interface RemoteAction {
  void perform(long key, ActionFilter filter);
}

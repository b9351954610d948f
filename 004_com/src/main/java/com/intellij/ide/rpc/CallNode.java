package com.intellij.ide.rpc;

/** The plug-in licence dialog's calls: its state, start, model refresh and the addresses it opens. */
interface CallNode {
  void applyState(short keyHigh, char keyMiddle, int keyLow);

  void initialize(long bandState);

  void refreshModel(long roleEvent);

  void openBrowser(long queryPhrase);

  void openUrl(long dockableIndex);
}

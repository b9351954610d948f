package com.intellij.ide.consent2;

import javax.swing.JButton;

/** A dialog that its owner shows, updates and writes a message into. */
interface RemoteDialogOwner {
  void display(long pw);

  void updateState(boolean state, long pw);

  void setMessage(String message, long pw);

  JButton getOkButton();
}

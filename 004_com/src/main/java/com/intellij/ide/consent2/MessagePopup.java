package com.intellij.ide.consent2;

import javax.swing.JOptionPane;

/** A message that the dialogs show their user before the options. */
final class MessagePopup {
  private final String message;

  MessagePopup(String message, long key) {
    this.message = message;
  }

  void show() {
    JOptionPane.showMessageDialog(null, message);
  }
}

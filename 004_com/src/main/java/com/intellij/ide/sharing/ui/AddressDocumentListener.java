package com.intellij.ide.sharing.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Hears the join panel's address change; what the change updates is reached by numeric key in the panel. */
final class AddressDocumentListener implements DocumentListener {
  AddressDocumentListener(CodeWithMeJoinPanel panel) {
  }

  @Override
  public void insertUpdate(DocumentEvent event) {
  }

  @Override
  public void removeUpdate(DocumentEvent event) {
  }

  @Override
  public void changedUpdate(DocumentEvent event) {
  }
}

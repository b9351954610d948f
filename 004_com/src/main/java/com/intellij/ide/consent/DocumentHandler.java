package com.intellij.ide.consent;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Hears the consent panel's code field change; what a change updates is reached by numeric key in the panel. */
final class DocumentHandler implements DocumentListener {
  DocumentHandler(ConsentPanel panel, JTextField field) {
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

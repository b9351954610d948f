package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;

/** The dialog that asks for a consent, with its text; its content is made and read only by numeric key. */
final class ConsentWrapper extends DialogWrapper {
  ConsentWrapper(long key, String text, Consent consent) {
    super(null);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return null;
  }
}

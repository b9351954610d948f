package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;

/** The EAP feedback consent dialog of a tool, on a page; its content is made and read only by numeric key. */
final class ConsentDialog extends DialogWrapper {
  ConsentDialog(ConnectionInfo connection, short keyHigh, char keyMiddle, Page page, int keyLow, String toolName) {
    super(null);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return null;
  }
}

package com.intellij.ide.consent2;

import com.intellij.ide.consent.ConnectionInfo;

import javax.swing.JPanel;

/** The footer of the consent panel for a licence connection; it is filled only by numeric key. */
public final class BorderedPanel extends JPanel {
  public BorderedPanel(ConnectionInfo connection, short keyHigh, char keyMiddle, int keyLow) {
  }
}

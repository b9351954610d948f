package com.intellij.ide.consent2;

import com.intellij.openapi.Disposable;

import javax.swing.JPanel;

/** The options of {@link ConfigFrame}, made for its owner; its content is filled and read only by numeric key. */
final class OptionsPanel extends JPanel implements Disposable {
  OptionsPanel(long key, ActionFilter filter, ConfigFrame frame) {
  }

  @Override
  public void dispose() {
  }
}

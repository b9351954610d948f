package com.intellij.ide.consent2;

import javax.swing.JDialog;

/**
 * The dialog that asks its owner's user whether to leave; its content is filled, and the code it closes with is set,
 * only by numeric key.
 */
final class ExitDialog extends JDialog {
  private int exitCode;

  ExitDialog(long key, ActionFilter filter) {
  }

  int getExitCode() {
    return exitCode;
  }
}

package com.intellij.ide.consent2;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/** A modal error dialog with a description and buttons; its exit code is the index of the button chosen, -1 if none. */
final class ErrorDialog extends JDialog {
  private int exitCode = -1;

  ErrorDialog(Frame owner, String title, String description, String[] buttons, long key, int defaultButton, Icon icon) {
    super(owner, title, true);
    JOptionPane pane = new JOptionPane(description, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, icon, buttons,
                                       buttons[defaultButton]);
    pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, event -> {
      exitCode = Arrays.asList(buttons).indexOf(event.getNewValue());
      dispose();
    });
    setContentPane(pane);
    pack();
  }

  int getExitCode() {
    return exitCode;
  }
}

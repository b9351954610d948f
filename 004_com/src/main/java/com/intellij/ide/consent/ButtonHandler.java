package com.intellij.ide.consent;

/** What handles the panel's continue button; it is handed on and run only by numeric key. */
final class ButtonHandler {
  ButtonHandler(ConsentPanel panel, javax.swing.JEditorPane text, javax.swing.JTextField field, javax.swing.JButton button) {
  }
}

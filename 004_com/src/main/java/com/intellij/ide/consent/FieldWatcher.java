package com.intellij.ide.consent;

/** What watches the panel's code field; it is handed on and run only by numeric key. */
final class FieldWatcher {
  FieldWatcher(ConsentPanel panel, javax.swing.JTextField field) {
  }
}

package com.intellij.ide.consent;

import java.awt.event.KeyAdapter;

import javax.swing.JTextField;

/** Hears the keys typed in the consent panel's code field; what a key does is reached by numeric key in the panel. */
final class KeyHandler extends KeyAdapter {
  KeyHandler(ConsentPanel panel, JTextField field) {
  }
}

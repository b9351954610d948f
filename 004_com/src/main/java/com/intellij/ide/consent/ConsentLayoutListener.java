package com.intellij.ide.consent;

import java.awt.CardLayout;

import javax.swing.JPanel;

/** Switches the consent panel's cards; it is handed on and run only by numeric key. */
final class ConsentLayoutListener {
  ConsentLayoutListener(ConsentPanel panel, CardLayout layout, JPanel cards) {
  }
}

package com.intellij.ide.consent;

import javax.swing.JButton;

/** A button of the consent panel that shows a configured icon. */
final class IconButton extends JButton {
  IconButton(ConsentPanel panel) {
  }
}

package com.intellij.ide.coroutines.J.d;

import javax.swing.Icon;

/** A link of a licence panel: its text, icon, key and target. */
final class P {
  final String text;
  final Icon icon;
  final long key;
  final String target;

  P(String text, Icon icon, long key, String target) {
    this.text = text;
    this.icon = icon;
    this.key = key;
    this.target = target;
  }
}

package com.intellij.ide.coroutines.J.d;

/** What a licence dialog shows: its title, whether it can be closed, and its buttons. */
final class t {
  final String title;
  final boolean closable;
  final dw[] buttons;

  t(String title, boolean closable, dw[] buttons) {
    this.title = title;
    this.closable = closable;
    this.buttons = buttons;
  }
}

package com.intellij.ide.coroutines.J.d;

import java.util.function.Consumer;

/** A button of a licence dialog: its text and what a press on it runs. */
final class dw {
  final String text;
  final Consumer<Object> onPress;

  dw(String text, Consumer<Object> onPress) {
    this.text = text;
    this.onPress = onPress;
  }
}

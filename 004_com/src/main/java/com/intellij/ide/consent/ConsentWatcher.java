package com.intellij.ide.consent;

/** What watches the panel's consent; it is handed on and run only by numeric key. */
final class ConsentWatcher {
  ConsentWatcher(ConsentPanel panel) {
  }
}

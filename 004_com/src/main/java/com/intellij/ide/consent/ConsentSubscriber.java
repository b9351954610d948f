package com.intellij.ide.consent;

/** What subscribes the panel to consent changes; it is handed on and run only by numeric key. */
final class ConsentSubscriber {
  ConsentSubscriber(ConsentPanel panel) {
  }
}

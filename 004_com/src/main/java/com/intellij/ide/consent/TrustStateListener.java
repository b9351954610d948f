package com.intellij.ide.consent;

/** What hears the panel's trust state; it is handed on and run only by numeric key. */
final class TrustStateListener {
  TrustStateListener(ConsentPanel panel) {
  }
}

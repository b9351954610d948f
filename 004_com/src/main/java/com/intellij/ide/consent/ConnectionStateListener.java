package com.intellij.ide.consent;

/** Hears the consent panel's connection change its state. */
interface ConnectionStateListener {
  void stateChanged(ConnectionState state);
}

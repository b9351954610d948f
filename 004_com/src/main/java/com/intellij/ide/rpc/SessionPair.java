package com.intellij.ide.rpc;

/** What the Help menu's licence session is made of: where it comes from and what it carries; read only by numeric key. */
final class SessionPair {
  final Object source;
  final Object payload;

  SessionPair(Object source, Object payload) {
    this.source = source;
    this.payload = payload;
  }
}

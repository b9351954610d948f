package com.intellij.ide.consent;

import com.intellij.ide.coroutines.consent.ConnectionSource;
import com.intellij.ide.coroutines.reflection.ConnectionFactory;
import com.intellij.ide.coroutines.reflection.SessionHandle;

/** A licence connection, a source of the Help menu's session: the session it belongs to and what makes it; read only by numeric key. */
public final class ConnectionInfo implements ConnectionSource {
  final SessionHandle session;
  final ConnectionFactory factory;

  public ConnectionInfo(SessionHandle session, ConnectionFactory factory) {
    this.session = session;
    this.factory = factory;
  }
}

package com.intellij.ide.consent2;

import com.intellij.ide.consent.ConnectionInfo;
import com.intellij.ide.coroutines.ActionTarget;

/** Gives the browser client of the subscription tips over a licence connection, for its owner and target; read only by numeric key. */
public final class RemoteBrowserClient {
  final ConnectionInfo connection;
  final ActionFilter filter;
  final ActionTarget target;

  public RemoteBrowserClient(ConnectionInfo connection, short keyHigh, ActionFilter filter, char keyMiddle, int keyLow, ActionTarget target) {
    this.connection = connection;
    this.filter = filter;
    this.target = target;
  }
}

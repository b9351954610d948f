package com.intellij.ide.coroutines.flow;

import com.intellij.ide.consent.ConnectionInfo;
import com.intellij.ide.consent2.ActionFilter;
import com.intellij.ide.coroutines.ActionTarget;

/** Gives the links of a project sharing session over a licence connection, for its owner and target; read only by numeric key. */
public final class LinkProvider {
  final ConnectionInfo connection;
  final ActionFilter filter;
  final ActionTarget target;

  public LinkProvider(ConnectionInfo connection, short keyHigh, ActionFilter filter, char keyMiddle, int keyLow, ActionTarget target) {
    this.connection = connection;
    this.filter = filter;
    this.target = target;
  }
}

package com.intellij.ide.rpc;

import com.intellij.ide.consent2.ActionContext;

/** A licence dialog's model: the context it acts in; read only by numeric key. */
abstract class RemoteModelProxy {
  final ActionContext actionContext;

  RemoteModelProxy(ActionContext actionContext, long key) {
    this.actionContext = actionContext;
  }
}

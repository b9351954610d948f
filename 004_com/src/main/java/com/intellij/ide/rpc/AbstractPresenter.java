package com.intellij.ide.rpc;

import com.intellij.ide.consent.ConnectionInfo;
import com.intellij.ide.consent2.ActionContext;
import com.intellij.ide.consent2.ActionFilter;
import com.intellij.ide.coroutines.ActionTarget;
import com.intellij.ide.coroutines.ProjectContext;
import com.intellij.ide.coroutines.flow.SessionMode;

/**
 * A licence presenter: the project's licence context, its target and owner, the licence connection, and the context or
 * session mode it acts in; a subclass reads them only by numeric key.
 */
abstract class AbstractPresenter {
  final ProjectContext context;
  final ActionTarget target;
  final ActionFilter filter;
  final ConnectionInfo connection;
  final Object actionContext;

  AbstractPresenter(ProjectContext context, ActionTarget target, ActionFilter filter, long key, ConnectionInfo connection,
                    ActionContext actionContext) {
    this(context, target, filter, connection, (Object) actionContext);
  }

  AbstractPresenter(ProjectContext context, ActionTarget target, ActionFilter filter, long key, ConnectionInfo connection,
                    SessionMode mode) {
    this(context, target, filter, connection, (Object) mode);
  }

  private AbstractPresenter(ProjectContext context, ActionTarget target, ActionFilter filter, ConnectionInfo connection,
                            Object actionContext) {
    this.context = context;
    this.target = target;
    this.filter = filter;
    this.connection = connection;
    this.actionContext = actionContext;
  }
}

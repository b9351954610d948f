package com.intellij.ide.rpc;

import com.intellij.ide.consent2.ActionContext;
import com.intellij.ide.consent2.ActionFilter;
import com.intellij.ide.coroutines.ActionTarget;
import com.intellij.ide.coroutines.ProjectContext;

/** A licence view: the project's licence context, its target, owner and the context it acts in; read only by numeric key. */
abstract class AbstractNodeView {
  final ProjectContext context;
  final ActionTarget target;
  final ActionFilter filter;
  final ActionContext actionContext;

  AbstractNodeView(long key, ProjectContext context, ActionTarget target, ActionFilter filter, ActionContext actionContext) {
    this.context = context;
    this.target = target;
    this.filter = filter;
    this.actionContext = actionContext;
  }
}

package com.intellij.ide.coroutines.reflection;

import com.intellij.ide.coroutines.ActionTarget;
import com.intellij.ide.coroutines.Host;

/** The launch state of a licence session: the target, its label and its index; read only by numeric key. */
final class TargetHost implements Host {
  final ActionTarget target;
  final String label;
  final int index;

  TargetHost(ActionTarget target, String label, int index, long key) {
    this.target = target;
    this.label = label;
    this.index = index;
  }
}

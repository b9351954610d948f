package com.intellij.ide.rpc;

/** What handles the join panel's request; its other members are reached only by numeric key. */
public interface ChildHandler {
  void connect();
}

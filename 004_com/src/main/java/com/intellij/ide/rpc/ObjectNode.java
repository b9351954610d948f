package com.intellij.ide.rpc;

/** What the sharing settings show; its other members are reached only by numeric key. */
public interface ObjectNode {
  void apply();
}

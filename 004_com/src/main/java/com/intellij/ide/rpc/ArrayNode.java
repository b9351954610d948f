package com.intellij.ide.rpc;

/** What lists the remote sessions. */
interface ArrayNode {
  void loadSessions();
}

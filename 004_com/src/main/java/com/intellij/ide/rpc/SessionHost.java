package com.intellij.ide.rpc;

import java.util.concurrent.CompletionStage;

/** A project sharing session's steps: prepare, join, connect with a fallback, and open it in the browser. */
interface SessionHost {
  CompletionStage<Void> prepareSession();

  CompletionStage<Void> joinSession();

  CompletionStage<Void> connectWithFallback();

  void openInBrowser(long key);
}

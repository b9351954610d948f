package com.intellij.ide.rpc;

import java.util.concurrent.CompletionStage;

/** A step of the remote settings; its other members are reached only by numeric key. */
public interface ContentStep {
  CompletionStage execute();
}

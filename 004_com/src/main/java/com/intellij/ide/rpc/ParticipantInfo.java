package com.intellij.ide.rpc;

/** A trial's participant; it is reached only by numeric key, so it has no members here. */
public interface ParticipantInfo {
}

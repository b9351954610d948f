package com.intellij.ide.rpc;

/** A check of the trial's status; it is reached only by numeric key, so it has no members here. */
interface StatusCheck {
}

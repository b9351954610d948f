package com.intellij.ide.consent2;

/** The state that the options dialog gives for an event source; it is read only by numeric key, so it has no members here. */
interface ProfilerState {
}

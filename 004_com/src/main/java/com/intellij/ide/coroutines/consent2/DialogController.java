package com.intellij.ide.coroutines.consent2;

/** What controls the plug-in licence dialog; it is reached only by numeric key, so it has no members here. */
public interface DialogController {
}

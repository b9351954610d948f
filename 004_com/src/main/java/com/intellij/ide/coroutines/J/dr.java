package com.intellij.ide.coroutines.J;

/** The descriptor of a licence source, read by key. */
public interface dr {
}

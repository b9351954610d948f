package com.intellij.ide.coroutines.I;

/** The connection a licence panel is made with, handed on by key. */
public interface U {
}

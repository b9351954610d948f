package com.intellij.ide.coroutines.J.d;

/** The host of a licence panel, handed on by key. */
interface f {
}

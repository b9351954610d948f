package com.intellij.ide.coroutines.J.d;

/** The state of a licence panel, handed on by key. */
interface dS {
}

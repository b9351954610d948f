package com.intellij.ide.coroutines.J.d;

/** A licence dialog's model, handed on by key. */
interface J {
}

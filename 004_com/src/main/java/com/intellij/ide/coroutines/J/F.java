package com.intellij.ide.coroutines.J;

/** The licence details panel beside a licence dialog's list, handed on by key. */
public interface F {
}

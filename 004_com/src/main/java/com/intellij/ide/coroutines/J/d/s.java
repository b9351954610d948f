package com.intellij.ide.coroutines.J.d;

/** An item of a licence panel's list. */
interface s {
}

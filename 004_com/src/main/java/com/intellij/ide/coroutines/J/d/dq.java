package com.intellij.ide.coroutines.J.d;

/** A panel that its owner tells apart by its kind. */
interface dq {
}

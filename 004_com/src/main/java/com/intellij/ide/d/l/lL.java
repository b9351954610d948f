package com.intellij.ide.d.l;

/** A licence session of a source, asked by key. */
interface lL {
}

package com.intellij.ide.d.l;

/** A licence handler that answers for a group of products. */
interface dA {
}

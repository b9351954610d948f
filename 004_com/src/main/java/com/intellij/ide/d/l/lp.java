package com.intellij.ide.d.l;

/** A node of a licence source's tree, asked by key. */
interface lp {
}
